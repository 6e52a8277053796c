// Stand-in for the Java registry: a small working replacement written for this project.
package com.ibm.registry;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * A registry: named roots, each a tree of nodes holding values.
 * <p>
 * Its data comes from the class-path resource <code>registry.properties</code>, when there is
 * one. Each entry is <code>root/node/.../node.key=value</code>: the part before the first '/'
 * names the root, the part after it up to the last '.' is the path of the node below the root
 * (nodes separated by '/'), and the part after the last '.' is the value's key. For example
 * <pre>
 * Platform/UnityToolkit/swing/renderers/default.class=com.ibm.aui.swing.SrSwingRendererFactory
 * </pre>
 * gives the root "Platform" a node "UnityToolkit/swing/renderers/default" whose value "class" is
 * the factory's name. Without the resource the registry is empty.
 */
public class Registry
{
    /** The class-path resource the registry is read from. */
    static final String REGISTRY_RESOURCE = "registry.properties";

    /** The one registry. */
    private static ApplicationRegistry s_instance;

    /** The roots by name. */
    private Hashtable m_roots = new Hashtable();

    /**
     * Gives the registry, read from its resource on first use.
     * @throws ExceptionInInitializerError when the resource exists but cannot be read
     */
    public static synchronized ApplicationRegistry getInstance() {
        if (s_instance == null) {
            s_instance = new ApplicationRegistry();
        }
        return s_instance;
    }

    /**
     * Creates the registry from its resource.
     */
    Registry() {
        load();
    }

    /**
     * Gives the named root; a root without data is empty.
     */
    public synchronized RegistryNode getRoot(String i_name) {
        RegistryNode root = (RegistryNode) m_roots.get(i_name);
        if (root == null) {
            root = new RegistryNode();
            m_roots.put(i_name, root);
        }
        return root;
    }

    /**
     * Reads the entries of the registry resource into the roots.
     */
    private void load() {
        InputStream is = Registry.class.getClassLoader().getResourceAsStream(REGISTRY_RESOURCE);
        if (is == null) {
            return;
        }
        Properties props = new Properties();
        try {
            props.load(is);
            is.close();
        } catch (IOException ioe) {
            throw new ExceptionInInitializerError(ioe);
        }
        Enumeration names = props.propertyNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            int dot = name.lastIndexOf('.');
            String path = name.substring(0, dot);
            String key = name.substring(dot + 1);
            int slash = path.indexOf('/');
            RegistryNode node;
            if (slash < 0) {
                node = getRoot(path);
            } else {
                node = getRoot(path.substring(0, slash)).createNode(path.substring(slash + 1));
            }
            node.setValue(key, props.getProperty(name));
        }
    }
}
