package com.ibm.aui;

import java.util.Locale;

/**
 * Stand-in for the renderer's user context: a small working replacement written for this
 * project. A caller's context that supplies the renderer factory and the locale of a task.
 */
public interface UserContext
{
    /**
     * @return the locale of the user, or null.
     */
    Locale getLocale();

    /**
     * @return the renderer factory to use, or null.
     */
    RendererFactory getRendererFactory();
}
