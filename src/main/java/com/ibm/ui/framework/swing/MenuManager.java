package com.ibm.ui.framework.swing;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.swing.SrSwingRenderer;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
  MenuManager is used to manipulate menus in a Display instance at run-time.
  <p>
   To create a <code>MenuManager</code> instance, call the constructor with
   parameters which indicate the Base menu (the collection of all menu items
   displayed in a PDML file) followed by the name of the specific menu
   and then the Pane to apply the updates to. For example,

<pre>

    //
   // Methods update menu 'helpMenu' in the Pane 'helpMenuDemoPane'
   // which is of type PaneManager - the base menu name is 'helpMenuDemoMenu'
  //
   myHelpMenuManager = new MenuManager("helpMenuDemoMenu",
                                      "helpMenu", helpMenuDemoPane);

   myFileMenuManager = new MenuManager("fileMenu",
                                       "fileMenu", myPanelManager);

</pre>

   <p>
    To make changes to the menu in the Panes of the Display, invoke
    the methods offered by the <code>MenuManager</code> on the instance
    of the MenuManager, as in the following example, to retrieve the
    menu used in the Panes of the Display:

<pre>

    MenuManager menu = new MenuManager("fileMenu", "fileMenu", paneManager);
    JMenu theMenu   = menu.getMenu();
</pre>

    <p>
     Once you have retrieved the menu, you can update it. For example,
     you can add new menu items, disable existing menu items and/or remove
     menu items from the menu.

*/


public class MenuManager
{
  private String m_baseName;
  private String m_menuName;
  private Locale m_locale;
  private PaneManager m_paneManager;
  private SrSwingRenderer m_renderer;
  DataDefinition m_dd;
  private RendererListenerFW m_rendererListener;
  JMenu m_menu;

  /**
  Constructor
  <ul>
    <li>Provide the name of the stub menu (base menu) that contains all of
     the possible menu items that could be displayed in
     the Pane.
     <br>
     <br>
    <li>Provide the name of the menu (such as, "helpMenu")
     as defined by the DDS source for the Pane.
     <br>
     <br>
    <li>Provide a reference to the PaneManager
    containing the menu as entered above.
  </ul>
  
  <p>
    For example:
<pre>
   MenuManager myMenuManager = new MenuManager("fileMenu",
                     "fileMenu", paneManager);
</pre>

  @param  baseName  The name of the stub menu represented in the DDS source.
  @param  menuName  The name of the menu as defined by the DDS source for the Pane.
  @param  paneManager  The PaneManager containing the menu.
  */

  public MenuManager(String baseName, String menuName, PaneManager paneManager)
    throws DisplayManagerException
  {
    // A null locale is passed on, so this behaves like the four-argument constructor with no
    // locale.
    this(baseName, null, menuName, paneManager);
  }


  /**
  Use this constructor if you also want to specify a locale to use.

  @param  baseName  The name of the stub menu represented in the DDS source.
  @param  locale  The locale for which to retrieve the text for static elements of the menu.
  @param  menuName  The name of the menu as defined by the DDS source for the Pane.
  @param  paneManager  Reference to the Pane manager We are using.
  */


  public MenuManager(String baseName, Locale locale, String menuName,
                     PaneManager paneManager)
    throws DisplayManagerException
  {

    //initializing base parameters
    m_baseName = baseName;
    m_locale = locale;
    m_menuName = menuName;

    //validate Pane manager
    if (paneManager == null)
    {
      // A null pane manager is only logged and construction continues. Because null fails the
      // PanelManager check below, the renderer, data definition and menu stay null, and most
      // methods will then throw NullPointerException.
      UtTrace.logError("MenuManager<init>:  "
                       + "null PanelManager, MenuManager cannot be created");
    }

    //initialize Pane manager
    m_paneManager = paneManager;

    //initialize Swing renderer
    if (m_paneManager instanceof PanelManager)
    {
      // Only a PanelManager exposes the renderer and listener. With any other PaneManager these
      // fields stay null.
      m_renderer =  ((PanelManager)m_paneManager).m_swingRenderer;
      m_dd = m_renderer.getDataDefinition();

      //get the Renderer listener object
      m_rendererListener =  ((PanelManager)m_paneManager).m_rendererListener;

      //get the menu component by calling paneManager.getComponent()
      Component menuComp = paneManager.getComponent(menuName);

      // When the pane has no component under this exact name, the menu bar is searched by name
      // suffix instead.
      if (menuComp != null && menuComp instanceof JMenu)
      {
         //initialize menu
         m_menu = (JMenu)menuComp;
      }
      else
      {
          /*
          //  Otherwise search the menu bar for a menu whose name ends
          //  with the menu name
          */
          m_menu = findMenu(menuName, (((PanelManager)m_paneManager).getMenuBar()).getComponents());

      }
    }

  }

  /**
  Retrieve the menu object from the Swing renderer.

  For example:
<pre>
   MenuManager menu = new MenuManager("fileMenu", "fileMenu", paneManager);
   JMenu mnuMenu = menu.getMenu();
</pre>
  @return  a JMenu
 */

  public JMenu getMenu()
  {
    return m_menu;
  }


  /**
   Retrieve a menu item from the menu specified in the constructor.
   Note: the menuItem name is the name set in the DDS.

   For example:
<pre>
    //get a menu
     MenuManager myMenu =
              new MenuManager("fileMenu", "fileMenu", paneManager);

    // retrieve a menu item from the above menu
    JMenuItem myPlayBackMenuItem = myMenu.getMenuItem("Playback");
</pre>

     @param  item DDS source name of the menu item to retrieve.
     @return   JMenuItem, or null if the component is not a menu item
  */
  public JMenuItem getMenuItem(String item)
  {
        JMenuItem jMnuItem = null;
        String menuReference = null;

        // Item names are resolved relative to the menu's data element, so an item name alone can
        // be looked up in the shared data definition.
        menuReference = SwUtilities.massageName(item,
                                 m_dd.getElement(m_menu.getName()), m_dd);
        Component mnuItemComp = m_renderer.getComponent(menuReference);

        // A component that is not a JMenuItem, or a missing one, gives null rather than a
        // ClassCastException.
        if (mnuItemComp instanceof JMenuItem)
        {
          //initialize menu item object
          jMnuItem = (JMenuItem)mnuItemComp;

        }

        return jMnuItem;  //return value
  }  // end getMenuItem


  /**
   * Enable or disable all the Menu items in the current menu.
   *
   */

  public void enableAllMenuItems(boolean enabled)
  {
    //get DataDefinition
    DataDefinition dd = m_dd;

    //get the menu element
    DataElement menuElem = dd.getElement(m_menuName);

    //get menu item elements
    DataElement[] mnuItemElem = dd.getChildElements(menuElem);

    //enable/disable menu items one-by-one
    try{

      // The menu is looked up by m_menuName, not m_baseName as getActions does. A failure on one
      // item ends the loop, and the items before it keep their new state.
      for (int i = 0; i < mnuItemElem.length; i++)
      {
        //enable menu item
          if (enabled)
              dd.setAttribute(mnuItemElem[i], "ENABLED", "TRUE");
        else
          dd.setAttribute(mnuItemElem[i], "ENABLED", "FALSE");

      }  // end for loop

    }catch(DataException de)
     {
         // Failures are only logged, so callers cannot tell whether any item changed.
         de.fillInStackTrace();
         UtTrace.logError(de);
     }
  }  //End enableAllMenuItems


  /**
   * Enable/Disable the Menu item in the current menu.
   * This method takes in a boolean that tells whether
   * or not to enable (enabled = true/false) the menu item.
   * Calls the DD method to set the menu item attribute
   * ENABLED to TRUE/FALSE.
   *

   @param  item - Name of menu item
   @param  enabled - Whether to enable the menu item
  */

  public void enableMenuItem(String item, boolean enabled)
  {
    //get DataDefinition
    DataDefinition dd = m_dd;

    //get the menu item DD element
    DataElement mnuItemElem =
          dd.getElement(SwUtilities.massageName(item,
                                 m_dd.getElement(m_menu.getName()), m_dd));
    //enable menu item
    try{
        // The state is changed on the data element, not on the JMenuItem, so the renderer is
        // expected to apply it.
        if (enabled)
            dd.setAttribute(mnuItemElem, "ENABLED", "TRUE");
        else
            dd.setAttribute(mnuItemElem, "ENABLED", "FALSE");

    }catch(DataException de)
     {
          de.fillInStackTrace();
        UtTrace.logError(de);
     }
  }   //enableMenuItem

    /**
    Adds a menu item to the end of the menu
     *@param item JMenuItem
     */
  public void addMenuItem(JMenuItem item)
  {
    m_menu.add(item);
  }

  /**
    * Adds a separator line to the end of the menu
    */
  public void addSeparator()
  {
    m_menu.addSeparator();
  }

  /**
   Remove a menu item from the menu specified in the
   constructor.

   @param  item  DDS source name of the menu item to remove.
   */

  public void removeMenuItem(String item)
  {
    //get DataDefinition
    DataDefinition dd = m_dd;

    //remove menu item
    try
    {
      // The element is removed from the data definition, not from the JMenu directly. A
      // DataException is only logged.
      dd.destroyDataElement(dd.getElement(SwUtilities.massageName(item,
                                 m_dd.getElement(m_menu.getName()), m_dd)));

    } catch(DataException de)
      {
         de.fillInStackTrace();
        UtTrace.logError(de);
      }
    }


  /**
   Retrieve all the actions for the items of the base menu specified in the
   constructor.

   For example:
<pre>

   MenuManager myMenu = new MenuManager("fileMenu", "fileMenu", paneManager);
   Action[] actions	=	myMenu.getActions();
</pre>
 @return  the array of actions.
  */

  public Action[] getActions()
  {
    String actionReference = null;

    //get DataDefinition
    DataDefinition dd = m_dd;

    //get the menu element
    DataElement menuElem = dd.getElement(m_baseName);

    //get menu item elements
    DataElement[] mnuItemElem = dd.getChildElements(menuElem);

    //declare array of actions
    Action[] actionArr = new Action[mnuItemElem.length];

    //iterate through menu items array
    for (int i = 0; i < mnuItemElem.length; i++)
    {
      // An item without a BINDING, or whose BINDING can't be read, keeps a null slot.
      actionReference = null;
      try
      {
        //get menu item attributes
        actionReference = dd.getAttribute(mnuItemElem[i], "BINDING");
      }catch(DataException de)
        {
               de.fillInStackTrace();
          UtTrace.logError(de);
        }
        if (actionReference == null)
          continue;

        //set action
        actionArr[i] = (Action)m_rendererListener.getActionListener(actionReference);

        // A missing action is created on demand under the base menu name and then fetched again.
        // The slot can still be null if creation produces nothing.
        if (actionArr[i] == null)
        {
          //create action
          m_rendererListener.createActionListener(actionReference, m_baseName);
          //set action
          actionArr[i] = (Action)m_rendererListener.getActionListener(actionReference);
        }
    }  //end for loop

    return actionArr;
  }  //end getActions

  /**
    Return the PaneManager which contains this menu.

    @return PaneManager which contains this menu.
    */
  public PaneManager getPaneManager()
  {
     return m_paneManager;
  }


  /**
    Returns the name of the menu as defined in the DDS.

    @return Name of the menu as defined in the DDS.
  */

  public String getName()
  {
    return m_menuName;
  }


  	  /**
  	   * Depth-first search that returns the first JMenu whose name ends with menuName. For
  	   * example, "fileMenu" matches a menu named "x.fileMenu". A suffix match can also hit an
  	   * unintended menu whose name merely ends the same way.
  	   */
  	  private JMenu findMenu( String menuName , Component[] menuComponents )
	  {
		  if( menuComponents == null || menuName == null )
		  {
			  return null;
		  }

		  for( int i = 0; i < menuComponents.length; i++ )
		  {
			  if( menuComponents[i] instanceof JMenu )
			  {
				  if( ((JMenu)menuComponents[i]).getName() != null &&
					  ((JMenu)menuComponents[i]).getName().endsWith(menuName ))
				  {
					  return (JMenu)menuComponents[i];
				  }
				  else
				   {
					// Submenus are searched only when the parent menu's name does not match.
					JMenu retval = findMenu( menuName, ((JMenu)menuComponents[i]).getMenuComponents() );
					if( retval != null )
					{
						return retval;
					}
				   }
			  }
		  }
		return null;
	  }

    /**
    * @return java.lang.String
    */
    private static String getCopyright()
    {
        return "(C)Copyright Example Corp. 2000, 2001";
    }

}
