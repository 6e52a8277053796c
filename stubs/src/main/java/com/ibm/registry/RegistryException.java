// Stand-in for the Java registry's exception: a small working replacement written for this project.
package com.ibm.registry;

/**
 * A failure to use the registry.
 */
public class RegistryException extends Exception
{
    public RegistryException(String i_message) {
        super(i_message);
    }
}
