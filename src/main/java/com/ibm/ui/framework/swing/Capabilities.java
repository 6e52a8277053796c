package com.ibm.ui.framework.swing;

/**
 * Tells which bound attributes a swing <code>DataBean</code> can serve, and the
 * event tasks to run for those it can't.  It is what
 * <code>DataBean.getCapabilities</code> returns; the panel managers hand it on to
 * the framework as a {@link com.ibm.ui.framework.Capabilities}.
 *
 * @see com.ibm.ui.framework.Capabilities
 */
public class Capabilities extends com.ibm.ui.framework.Capabilities
{
    /**
     * Creates a <code>Capabilities</code> in which every attribute is capable.
     */
    public Capabilities()
    {
        // This adds no state of its own. Everything comes from the framework class, so both types
        // behave alike.
        super();
    }
}
