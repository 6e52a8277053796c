// Stand-in for the Java registry's node: a small working replacement written for this project.
package com.ibm.registry;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A node of the registry: named child nodes and keyed values.
 */
public class RegistryNode
{
    /** The child nodes by name. */
    private Hashtable m_children = new Hashtable();

    /** The values by key. */
    private Hashtable m_values = new Hashtable();

    /**
     * Gives the node at a path below this one.
     * @param i_path node names separated by '/', e.g. "UnityToolkit/swing/renderers/default"
     * @throws NodeNotFoundException when there is no node at that path
     */
    public RegistryNode getNode(String i_path) throws NodeNotFoundException {
        RegistryNode node = this;
        StringTokenizer names = new StringTokenizer(i_path, "/");
        while (names.hasMoreTokens()) {
            node = (RegistryNode) node.m_children.get(names.nextToken());
            if (node == null) {
                throw new NodeNotFoundException(i_path);
            }
        }
        return node;
    }

    /**
     * Gives the value of a key, or null when the node has none.
     */
    public String getValue(String i_key) {
        return (String) m_values.get(i_key);
    }

    /**
     * Gives the node at a path below this one, creating the nodes missing on the way.
     */
    RegistryNode createNode(String i_path) {
        RegistryNode node = this;
        StringTokenizer names = new StringTokenizer(i_path, "/");
        while (names.hasMoreTokens()) {
            String name = names.nextToken();
            RegistryNode child = (RegistryNode) node.m_children.get(name);
            if (child == null) {
                child = new RegistryNode();
                node.m_children.put(name, child);
            }
            node = child;
        }
        return node;
    }

    /**
     * Sets the value of a key.
     */
    void setValue(String i_key, String i_value) {
        m_values.put(i_key, i_value);
    }
}
