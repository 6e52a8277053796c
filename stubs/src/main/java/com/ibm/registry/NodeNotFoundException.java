// Stand-in for the Java registry's missing-node exception: a small working replacement written for this project.
package com.ibm.registry;

/**
 * Thrown when the registry has no node at a path.
 */
public class NodeNotFoundException extends RegistryException
{
    /**
     * @param i_path the path that was looked up
     */
    public NodeNotFoundException(String i_path) {
        super("Registry node not found: " + i_path);
    }
}
