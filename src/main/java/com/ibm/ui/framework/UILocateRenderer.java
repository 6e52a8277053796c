package com.ibm.ui.framework;

import com.ibm.aui.RendererFactory;
import com.ibm.registry.ApplicationRegistry;
import com.ibm.registry.NodeNotFoundException;
import com.ibm.registry.Registry;
import com.ibm.registry.RegistryException;
import com.ibm.registry.RegistryNode;
import com.ibm.ui.util.UtProperties;
import com.ibm.ui.util.UtResourceLoader;
import com.ibm.ui.util.UtTrace;

import java.io.IOException;
import java.security.AccessControlException;
import java.util.MissingResourceException;

/**
 * Locate the RendererFactory
 *
 */
class UILocateRenderer {

    /** Framework properties file. */
    static final String FRAMEWORK_PROPERTIES = "framework.properties";

    /** Technology property name. */
    static final String TECHNOLOGY_PROPERTY = "com.ibm.ui.technology";

    /** Registry name to use for unity stuff. */
    static final String REGISTRY_NAME = "Unity.Toolkit";

    /** Properties loaded from the framework.properties file. */
    static UtProperties m_frameworkProps = new UtProperties();

    /** The localized resource loader. */
    static UtResourceLoader m_loader;

    /**
     * Creates a new <code>UILocateRenderer</code> 
     */
    UILocateRenderer() {
        super();
    }


    static {
        // If framework.properties cannot be loaded, the properties stay empty and every lookup
        // falls back to the Swing renderer.
        try {
            m_frameworkProps.setFileName(FRAMEWORK_PROPERTIES);
        } catch (IOException ioe) {
            UtTrace.logWarning(ioe);
        }
        m_loader = new UtResourceLoader("com.ibm.ui.framework.UIlogMessages");
    }

    /** The name of the renderer being used */
    String m_rendererName;
    
    /** The UI technology being used */
    String m_technology;
    
    /**
     * Gives the renderer factory the can create the specified renderer.
     * This can either come from a RendererFactory property or the registry.
     *
     * @return The <code>RendererFactory</code> with the specified renderer.
     * @throws RegistryException as a general error condition
     */
    RendererFactory getRendererFactory() throws RegistryException {

        // The technology is read again on each call, so a properties change is picked up.
        m_technology = m_frameworkProps.getProperty(TECHNOLOGY_PROPERTY);
        if (m_technology == null) { 
            return createSwingRenderer("Technology Property: " + TECHNOLOGY_PROPERTY +
                                        " not found, defaulting to SwingRenderer");
        }
        
        // The renderer key is built from the technology; for example, technology "swing" reads
        // "com.ibm.ui.swing.renderer".
        String rendererName = "com.ibm.ui." + m_technology + ".renderer";
        m_rendererName = m_frameworkProps.getProperty(rendererName);
        if (m_rendererName == null) {
            return createSwingRenderer("Technology Property: " + TECHNOLOGY_PROPERTY +
                                        " not found, defaulting to SwingRenderer");
        }
        
        // check properties file first
        String rendererFactoryName = "RENDERERFACTORY." + m_technology;
        // A RENDERERFACTORY entry in the properties takes precedence, and the registry is
        // consulted only without one.
        String rendererClass = m_frameworkProps.getProperty(rendererFactoryName);

        if (rendererClass == null) { 
            
            // otherwise look the renderer factory up in the registry
            String loc = "UnityToolkit/" + m_technology + "/renderers/" + m_rendererName;
            Registry reg = null;
            try {
                // Registry access can be denied or fail to initialize. Both cases fall back to
                // Swing instead of propagating.
                reg = Registry.getInstance();
                ((ApplicationRegistry) reg).setApplicationName(REGISTRY_NAME);
            } catch (AccessControlException ace) {
                UtTrace.logWarning(ace);
                Object[] parms = {loc};
                UtTrace.logWarning(m_loader.format("NO_RENDERER_KEY", parms));
                return createSwingRenderer("Defaulting to SwingRenderer");
            } catch (ExceptionInInitializerError eiie) {
                UtTrace.logWarning(eiie);
                Object[] parms = {loc};
                UtTrace.logWarning(m_loader.format("NO_RENDERER_KEY", parms));
                return createSwingRenderer("Defaulting to SwingRenderer");
            }

            RegistryNode root = reg.getRoot("Platform");

            // Find the node containing the RendererFactory name
            RegistryNode nd = null;
            try {
                // A missing registry node also falls back to Swing, after logging the path that
                // was looked up.
                nd = root.getNode(loc);
            } catch (NodeNotFoundException nnfe) {
                UtTrace.logWarning(nnfe);
                Object[] parms = {loc};
                UtTrace.logWarning(m_loader.format("NO_RENDERER_KEY", parms));
                return createSwingRenderer("Defaulting to SwingRenderer");
            }

            // Get the renderer Class name to use
            rendererClass = nd.getValue("class");
        }

        // Found the renderer, so get it and return it
        Object[] parms = {rendererClass};
        UtTrace.logInformation(m_loader.format("USING_RENDERER_FACTORY", parms));
        RendererFactory fact = null;
        // Any failure to load or instantiate the class is logged, and null is returned, not the
        // Swing fallback.
        try {
            Class clazz = Class.forName(rendererClass);
            fact = (RendererFactory)clazz.newInstance();
        } catch (ClassNotFoundException cnfe) {
            UtTrace.logError(cnfe);
        } catch (InstantiationException ie) {
            UtTrace.logError(ie);
        } catch (IllegalAccessException iae) {
            UtTrace.logError(iae);
        }
        return fact;
    }
    
    /**
     * Provide access to the type of technology being used.
     * @return String
     */
    String getTechnology() {
        // Unlike getRendererFactory(), a missing technology is an error here rather than a
        // fallback.
        m_technology = m_frameworkProps.getProperty(TECHNOLOGY_PROPERTY);
        if (m_technology == null) {
            throw new MissingResourceException(TECHNOLOGY_PROPERTY, "", TECHNOLOGY_PROPERTY);
        }
        return m_technology;
    }

    /**
     * Load the default SwingRenderer factory.
     * @param i_errorMessage message to log as a warning before creating it
     * @return RendererFactory
     */
    private RendererFactory createSwingRenderer(String i_errorMessage) {

        UtTrace.logWarning(i_errorMessage);

        // The Swing factory is loaded reflectively, so this class compiles without it. Any failure
        // returns null.
        try {
            Class clazz = Class.forName("com.ibm.aui.swing.SrSwingRendererFactory");
            java.lang.reflect.Constructor ctor = clazz.getConstructor();
            return (RendererFactory) ctor.newInstance();
        } catch (Exception e) {
            UtTrace.logError("Unable to create SwingRendererFactory", e);
        }

        return null;
    }
    
    private static String Copyright() {
        return "(C)Copyright Example Vendor 2000, 2001";
    }
}
