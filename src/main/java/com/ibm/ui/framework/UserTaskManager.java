package com.ibm.ui.framework;

import com.ibm.aui.BaseDataDefinition;
import com.ibm.aui.BaseRenderer;
import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererException;
import com.ibm.aui.RendererFactory;
import com.ibm.aui.UserContext;
import com.ibm.registry.RegistryException;
import com.ibm.ui.util.UtResourceLoader;
import com.ibm.ui.util.UtResourceProperties;
import com.ibm.ui.util.UtTrace;

import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;

public class UserTaskManager
{

	/**
	 * Null for managers built from another task manager; dispose uses it to decide whether to
	 * destroy the container.
	 */
	private RendererFactory		m_rendererFactory;
	public Renderer				m_renderer;
	protected DataDefinition	m_dd;
	protected UIAbstractRendererListener	m_rendererListener;
	/**
	 * Messages for exceptions thrown to callers; m_messages below holds the log messages.
	 */
	private UtResourceLoader	m_loader	= new UtResourceLoader("com.ibm.ui.framework.UIMRI");

	private UtResourceLoader	m_messages	= new UtResourceLoader("com.ibm.ui.framework.UIlogMessages");
	private String				m_resourceName;
	public String				m_dataGroup;
	/**
	 * Order matters: the type of element 0 decides whether the data listener is attached and
	 * whether initializeDataBeans loads anything.
	 */
	private Vector				m_dataObjects = new Vector();
	/**
	 * May stay null until getLocale fills in the default.
	 */
	private Locale				m_locale;
	/**
	 * Not necessarily a UserContext; other types are kept but supply no factory or locale.
	 */
	private Object				m_userContext;
	/**
	 * May be shared with, or taken from, another task manager.
	 */
	private RendererContainer	m_rendererContainer;
	/**
	 * Read by dispose to choose between discarding and deactivating the renderer.
	 */
	private boolean				m_disposeOnTerminate = true;
	/**
	 * True only between a successful invoke and the next dispose.
	 */
	private boolean				m_rendered = false;
	
	/**
	 * Return values of getStyle. STYLE_SINGLE is also the result when the element has no STYLE
	 * style property.
	 */
	public static final int STYLE_SINGLE = 1;
	public static final int STYLE_DUAL = 2;
	public static final int STYLE_SERIAL = 3;
	public static final int STYLE_SELECTABLE = 4;


	/** an abstract representation of a general string. */
	final public static class STRING
	{
		/** the minimum number of characters that should be accepted. */
		public static final int	MIN_LENGTH	= UITags.MIN_LENGTH;

		/** the maximum number of characters that should be accepted. */
		public static final int	MAX_LENGTH	= UITags.MAX_LENGTH;

		/** the optimum number of characters that should be displayed at one time. */
		public static final int	OPTIMUM_LENGTH	= UITags.OPTIMUM_LENGTH;

		/** the visual size of the content. */
		public static final int	OPTIMUM_SIZE	= UITags.OPTIMUM_SIZE;

		/** should the string be displayed in an obscured manner. */
		public static final int	OBSCURED	= UITags.OBSCURED;

		/**
		 * The constants of STRING are indices into UITags.AUIMLAttribs for getAttribute and
		 * setAttribute. OBSCURED shares UITags.OBSCURED with NUMBER.OBSCURED, and OPTIMUM_SIZE shares
		 * UITags.OPTIMUM_SIZE with SELECTABLE.OPTIMUM_SIZE, so each pair reads and writes the same attribute.
		 */
		private STRING()
		{
		}
	}


	/** an abstract representation of a general number. */
	final public static class	NUMBER
	{
		/** the lowest value that should be accepted. */
		public static final int	MIN		= UITags.MIN;

		/** the highest value that should be accepted. */
		public static final int	MAX		= UITags.MAX;

		/** the amount that should be changed by changing the value. */
		public static final int	INCREMENT	= UITags.INCREMENT;

		/** the accuracy of the value. */
		public static final int	PRECISION	= UITags.PRECISION;

		/** should the number be displayed in an obscured manner. */
		public static final int	OBSCURED	= UITags.OBSCURED;

		/**
		 * Also attribute indices; OBSCURED is the same index as STRING.OBSCURED.
		 */
		private NUMBER()
		{
		}
	}


	/** an abstract representation of a point in time. */
	final public static class	DATETIME
	{
		/** the earliest possible date and time that should be accepted. */
		public static final int	EARLIEST	= UITags.EARLIEST;

		/** the latest possible date and time that should be accepted. */
		public static final int	LATEST		= UITags.LATEST;

		/**
		 * Attribute indices for getAttribute and setAttribute.
		 */
		private DATETIME()
		{
		}
	}


	/** an abstract representation of the presentation of audio or video content. */
	final public static class	MEDIA
	{
		/** the source URI of the audio or video content. */
		public static final int	SRC		= UITags.SRC;

		/**
		 * SRC is attribute index UITags.SRC.
		 */
		private MEDIA()
		{
		}
	}


	/** an abstract representation of a list that allows for a selection of a set of items. */
	final public static class	SELECTABLE
	{
		/** the optimum number of elements that should be displayed at a time. */
		public static final int	OPTIMUM_SIZE	= UITags.OPTIMUM_SIZE;

		/**
		 * The selection policy. Values include:
		 * <DL>
		 * <DT>SINGLE</DT>
		 * <DD>only one element can be selected at any time.</DD>
		 * <DT>SINGLE_RANGE</DT>
		 * <DD>any range of contiguous elements can be selected at any time.</DD>
		 * <DT>MULTIPLE</DT>
		 * <DD>any set of elements can be selected at any time.</DD>
		 * <DT>NONE</DT>
		 * <DD>no selections can be made.</DD>
		 * </DL>
		 */
		public static final int	SELECTION_POLICY = UITags.SELECTION_POLICY;

		/**
		 * Attribute indices. The values of SELECTION_POLICY are the strings in the
		 * SELECTION_POLICY class below.
		 */
		private SELECTABLE()
		{
		}
	}


	/** possible values for the selection policy attribute. */
	final public static class	SELECTION_POLICY
	{
		/** only one element can be selected at any time. */
		public static final String	SINGLE	= "SINGLE";

		/** any range of contiguous elements can be selected at any time. */
		public static final String	SINGLE_RANGE	= "SINGLE_RANGE";

		/** any set of elements can be selected at any time. */
		public static final String	MULTIPLE	= "MULTIPLE";

		/** no selections can be made. */
		public static final String	NONE	= "NONE";

		private SELECTION_POLICY()
		{
		}
	}


	/** an abstract representation of an action. */
	final public static class	ACTION
	{
		/**
		 * the type of action to be performed. Values include:
		 * <DL>
		 * <DT>COMPLETE</DT>
		 * <DD>action that signifies the completion of a task.</DD>
		 * <DT>CANCEL</DT>
		 * <DD>action that signifies the cancellation of a task.</DD>
		 * <DT>OPEN</DT>
		 * <DD>action that causes the opening of specified data.</DD>
		 * <DT>HELP</DT>
		 * <DD>action that causes the display of help information.</DD>
		 * <DT>ACTION</DT>
		 * <DD>action that causes the triggering of an event or business logic.</DD>
		 * </DL>
		 */
		public static final int	TYPE	= UITags.TYPE;

		/** should this action trigger the default behavior of its container. */
		public static final int	DEFAULT	= UITags.DEFAULT;

		/**
		 * TYPE takes the strings of ACTION_TYPE, and DEFAULT is a further attribute index.
		 */
		private ACTION()
		{
		}
	}


	/** possible values for the type of an action. */
	final public static class	ACTION_TYPE
	{
		/** action that signifies the completion of a task. */
		public static final String	COMPLETE	= "COMPLETE";

		/** action that signifies the cancellation of a task. */
		public static final String	CANCEL	= "CANCEL";

		/** action that causes the opening of specified data. */
		public static final String	OPEN	= "OPEN";

		/** action that causes the display of help information. */
		public static final String	HELP	= "HELP";

		/** action that causes the triggering of an event or business logic. */
		public static final String	ACTION	= "ACTION";

		private ACTION_TYPE()
		{
		}
	}


	/** an abstract representation of a keyboard accelerator. */
	final public static class	ACCELERATOR
	{
		/** the key that the source of the accelerator represents. */
		public static final int	KEY	= UITags.KEY;

		/** a modifying key that will be combined with the key given by the KEY attribute. */
		public static final int	MODIFIER	= UITags.MODIFIER;

		/**
		 * MODIFIER takes the strings of the MODIFIER class below.
		 */
		private ACCELERATOR()
		{
		}
	}


	/** possible values for the modifier of an accelerator. */
	final public static class	MODIFIER
	{
		/** no modifying key. */
		public static final String	NONE	= "NONE";

		/** control modifying key. */
		public static final String	CTRL	= "CTRL";

		/** alt modifying key. */
		public static final String	ALT	= "ALT";

		/** shift modifying key. */
		public static final String	SHIFT	= "SHIFT";

		/** control alt modifying key. */
		public static final String	CTRL_ALT	= CTRL+"_"+ALT;

		/** control shift modifying key. */
		public static final String	CTRL_SHIFT	= CTRL+"_"+SHIFT;

		/** alt shift modifying key. */
		public static final String	ALT_SHIFT	= ALT+"_"+SHIFT;

		/** control alt shift modifying key. */
		public static final String	CTRL_ALT_SHIFT	= CTRL+"_"+ALT+"_"+SHIFT;

		/**
		 * Combined modifiers are the single names joined with underscores in CTRL, ALT, SHIFT
		 * order, so CTRL_ALT_SHIFT is "CTRL_ALT_SHIFT".
		 */
		private MODIFIER()
		{
		}
	}


	/** an abstract representation of a node. */
	final public static class	NODE
	{
		/**
		 * the state of the node. Values include:
		 * <DL>
		 * <DT>OPENED</DT>
		 * <DD>the node is opened.</DD>
		 * <DT>CLOSED</DT>
		 * <DD>the node is closed.</DD>
		 * </DL>
		 */
		public static final int	STATE	= UITags.STATE;

		/**
		 * STATE is attribute index UITags.STATE and takes the strings of the STATE class below.
		 */
		private NODE()
		{
		}
	}


	/** possible values for the state of a node. */
	final public static class	STATE
	{
		/** the node is opened. */
		public static final String	OPENED	= "OPENED";

		/** the node is closed. */
		public static final String	CLOSED	= "CLOSED";

		private STATE()
		{
		}
	}


	/** an abstract representation of a client-server model. */
	final public static class	CLIENTSERVER
	{
		/** the milliseconds between synchronization actions. */
		public static final int	INTERVAL	= 1000;

		/**
		 * INTERVAL also serves as a property selector. getAttribute and setAttribute compare their
		 * property argument against 1000 and route it to the REFRESHINTERVAL style property.
		 */
		private CLIENTSERVER()
		{
		}
	}


	/**
	 * Convenience constructor for use when no mapping information is required. Equivalent to:
	 * <CODE>this(resourceName, dataGroup, dataObjects, null, userContext)</CODE>
	 * 
	 * @param resourceName
	 *            the name of the resource that contains the task definition stored as AUIML.
	 * @param dataGroup
	 *            the name used to locate data information in the resource.
	 * @param dataObjects
	 *            an array of DataObject and DataBean objects used for element binding.
	 * @param userContext
	 *            typically, a reference to an saf UserRequest. It supplies the renderer factory and locale.
	 * @throws TaskManagerException
	 */
	public UserTaskManager(String resourceName, String dataGroup, Object[] dataObjects, Object userContext) throws TaskManagerException
	{
		// Locale is null, so it comes from the user context, or from Locale.getDefault when the
		// context gives none.
		this(resourceName, dataGroup, dataObjects, null, userContext);
	}

	/**
	 * Convenience constructor for use when no mapping information is required. Equivalent to:
	 * <CODE>this(resourceName, null, dataGroup, dataObjects, locale, userContext)</CODE>
	 * 
	 * @param resourceName
	 *            the name of the resource that contains the task definition stored as AUIML.
	 * @param dataGroup
	 *            the name used to locate data information in the resource.
	 * @param dataObjects
	 *            an array of DataObject and DataBean objects used for element binding.
	 * @param locale
	 *            the application selected locale. If not specified, the locale is determined by
	 *            <CODE>userContext.getLocale</CODE>. If that results in a null result, <CODE>Locale.getDefault</CODE> is
	 *            used.
	 * @param userContext
	 *            typically, a reference to an saf UserRequest. It supplies the renderer factory and locale.
	 * @throws TaskManagerException
	 */
	public UserTaskManager(String resourceName, String dataGroup, Object[] dataObjects, Locale locale, Object userContext) throws TaskManagerException
	{
		// No extra properties are supplied.
		this( resourceName, null, dataGroup, dataObjects, locale, userContext );
	}


	/**
	 * Construct a UserTaskManager with a task definition contained in an engine resource and the objects used for
	 * element binding. The data group identifies which set of data in the resource is used.
	 * 
	 * @param resourceName
	 *            the name of the resource that contains the task definition stored as AUIML.
	 * @param properties
	 *            the properties object for this dialog.
	 * @param dataGroup
	 *            the name used to locate data information in the resource.
	 * @param dataObjects
	 *            an array of DataObject and DataBean objects used for element binding.
	 * @param locale
	 *            the application selected locale. If not specified, the locale is determined by
	 *            <CODE>userContext.getLocale</CODE>. If that results in a null result, <CODE>Locale.getDefault</CODE> is
	 *            used.
	 * @param userContext
	 *            typically, a reference to an saf UserRequest. It supplies the renderer factory and locale.
	 * @throws TaskManagerException
	 */
	public UserTaskManager(	String resourceName,
							Properties properties,
							String dataGroup,
							Object[] dataObjects,
							Locale locale,
							Object userContext ) throws TaskManagerException
	{
		m_resourceName = resourceName;
		m_dataGroup = dataGroup;
		// A null array leaves the list empty, so no data listener is attached and
		// initializeDataBeans does nothing.
		if ( dataObjects != null )
		{
			for ( int i = 0; i < dataObjects.length; i++ )
			{
				m_dataObjects.add( dataObjects[i] );
			}
		}
		m_locale = locale;
		m_userContext = userContext;
		
		m_rendererFactory = null;
		
		// The instanceof test already fails for null. A context of another type is still stored
		// and returned by getUserContext, but it supplies neither factory nor locale, and only a
		// warning is logged.
		if ( userContext != null && userContext instanceof UserContext )
		{
			m_rendererFactory = ((UserContext)userContext).getRendererFactory();
			// An explicit locale wins over the context's. m_locale can remain null here; getLocale
			// later substitutes Locale.getDefault.
			if ( locale == null )
			{
				m_locale = ((UserContext)userContext).getLocale();
			}
		}
		else
		{
			UtTrace.logWarning( m_messages.format( "NULL_USER_CONTEXT" ) );
		}
		
		// Fallback order is the context's factory, then the registry, then the Swing factory named
		// below. The Swing factory is tried only when the registry throws RegistryException. A
		// registry that returns null ends at the check below.
		if ( m_rendererFactory == null )
		{
			try
			{
				// use the AUI registry to get the factory.
				m_rendererFactory = new UILocateRenderer().getRendererFactory();
			}
			catch ( RegistryException e )
			{
				// no registry, so try Swing technology
				try
				{
					// The Swing factory is loaded by name, so this class has no compile-time link
					// to it. Any failure is only logged, and the null check below then raises
					// TaskManagerException.
					m_rendererFactory = (RendererFactory)Class.forName( "com.ibm.aui.swing.SrSwingRendererFactory" ).getConstructor().newInstance();
				}
				catch ( Exception ex )
				{
					UtTrace.logError( "Unable to create SwingRendererFactory", ex );
				}
			}
		}

		if ( m_rendererFactory == null )
		{
			throw new TaskManagerException( m_loader.format( "NO_RENDERER_FACTORY" ) );
		}
		
		// 'this' task manager is passed along with the resource properties.
		Properties newProperties = DataUtilities.massageProperties( new UtResourceProperties(resourceName, this.m_locale),
																	properties,
																	this ); 

		// Create a new renderer instance with a unique container.
		m_rendererContainer = m_rendererFactory.createRendererContainer();
		// m_locale must be settled before this point, because the resource properties above and
		// the renderer below both use it.
		try
		{
            m_renderer = m_rendererFactory.createRenderer( resourceName, m_dataGroup, m_locale, m_rendererContainer, newProperties );
			// m_dd comes from the renderer, and all element accessors in this class go through it.
			m_dd = m_renderer.getDataDefinition();
		}
		catch ( RendererException e )
		{
			throw new TaskManagerException( e );
		}

		// Runs last because it needs m_renderer and the filled m_dataObjects.
		registerListeners();
	}
	
	/**
	 * Construct a UserTaskManager with a task definition contained in an engine resource, sharing the user context and
	 * renderer container of another task manager. Equivalent to:
	 * <CODE>this(resourceName, null, dataGroup, dataObjects, locale, taskMgr)</CODE>
	 * 
	 * @param resourceName
	 *            the name of the resource that contains the task definition stored as AUIML.
	 * @param dataGroup
	 *            the name used to locate data information in the resource.
	 * @param dataObjects
	 *            an array of DataObject and DataBean objects used for element binding.
	 * @param locale
	 *            the application selected locale. If not specified, the locale is determined by
	 *            <CODE>userContext.getLocale</CODE>. If that results in a null result, <CODE>Locale.getDefault</CODE> is
	 *            used.
	 * @param taskMgr
	 *            a reference to a task manager in the same series of vtsas
	 * @throws TaskManagerException
	 */
	public UserTaskManager(	String resourceName,
								String dataGroup,
								Object[] dataObjects,
								Locale locale,
								UserTaskManager taskMgr ) throws TaskManagerException
	{
		// Delegates with properties null.
		this(resourceName, null, dataGroup, dataObjects, locale, taskMgr);
	}

	/**
	 * Construct a UserTaskManager with a task definition contained in an engine resource, sharing the user context and
	 * renderer container of another task manager.
	 * 
	 * @param resourceName
	 *            the name of the resource that contains the task definition stored as AUIML.
	 * @param properties
	 *            the properties object for this dialog.
	 * @param dataGroup
	 *            the name used to locate data information in the resource.
	 * @param dataObjects
	 *            an array of DataObject and DataBean objects used for element binding.
	 * @param locale
	 *            the application selected locale. If not specified, the locale is determined by
	 *            <CODE>userContext.getLocale</CODE>. If that results in a null result, <CODE>Locale.getDefault</CODE> is
	 *            used.
	 * @param taskMgr
	 *            a reference to a task manager in the same series of vtsas
	 * @throws TaskManagerException
	 */
	public UserTaskManager(	String resourceName,
							Properties properties,
							String dataGroup,
							Object[] dataObjects,
							Locale locale,
							UserTaskManager taskMgr ) throws TaskManagerException
	{
		m_resourceName = resourceName;
		m_dataGroup = dataGroup;
		if ( dataObjects != null )
		{
			for ( int i = 0; i < dataObjects.length; i++ )
			{
				m_dataObjects.add( dataObjects[i] );
			}
		}
		m_locale = locale;

		Object userContext = null;
		// Without taskMgr there is no user context. A warning is logged, the factory comes from
		// the registry or the Swing fallback, and a fresh container is created below.
		if ( taskMgr != null )
		{
			userContext = taskMgr.getUserContext();
		}
		m_userContext = userContext;

		// The factory stays in a local and m_rendererFactory is left null. dispose destroys the
		// container only when m_rendererFactory is set, so this manager never destroys the
		// container it takes from taskMgr.
		RendererFactory rendererFactory = null;
		if ( userContext != null && userContext instanceof UserContext )
		{
			rendererFactory = ((UserContext)userContext).getRendererFactory();
			if ( locale == null )
			{
				m_locale = ((UserContext)userContext).getLocale();
			}
		}
		else
		{
			UtTrace.logWarning( m_messages.format( "NULL_USER_CONTEXT" ) );
		}

		if ( rendererFactory == null )
		{
			try
			{
				// use the AUI registry to get the factory.
				rendererFactory = new UILocateRenderer().getRendererFactory();
			}
			catch ( RegistryException e )
			{
				// no registry, so try Swing technology
				try
				{
					rendererFactory = (RendererFactory)Class.forName( "com.ibm.aui.swing.SrSwingRendererFactory" ).getConstructor().newInstance();
				}
				catch ( Exception ex )
				{
					UtTrace.logError( "Unable to create SwingRendererFactory", ex );
				}
			}
		}

		if ( rendererFactory == null )
		{
			throw new TaskManagerException( m_loader.format( "NO_RENDERER_FACTORY" ) );
		}

		Properties newProperties = DataUtilities.massageProperties( new UtResourceProperties(resourceName, this.m_locale),
																	properties,
																	this );

		// Reuse the container of the other task manager if there is one.
		RendererContainer rendererContainer = null;
		// getRendererContainer reads taskMgr's renderer, so taskMgr must still have one. It cannot
		// be a manager already disposed with dispose-on-termination set.
		if ( taskMgr != null )
		{
			rendererContainer = taskMgr.getRendererContainer();
		}
		else
		{
			rendererContainer = rendererFactory.createRendererContainer();
		}
		m_rendererContainer = rendererContainer;

		try
		{
			m_renderer = rendererFactory.createRenderer( resourceName, m_dataGroup, m_locale, rendererContainer, newProperties );
			m_dd = m_renderer.getDataDefinition();
		}
		catch ( RendererException e )
		{
			throw new TaskManagerException( e );
		}

		registerListeners();
	}

	/**
	 * Construct a UserTaskManager with a task definition read from readers and the objects used for element binding.
	 * 
	 * @param reader
	 *            the reader that supplies the task definition stored as AUIML.
	 * @param defReader
	 *            the reader used to construct the application defined portion of the resource.
	 * @param properties
	 *            the properties object for this dialog.
	 * @param dataGroup
	 *            the name used to locate data information in the resource.
	 * @param dataObjects
	 *            an array of DataObject and DataBean objects used for element binding.
	 * @param locale
	 *            the application selected locale. If not specified, the locale is determined by
	 *            <CODE>userContext.getLocale</CODE>. If that results in a null result, <CODE>Locale.getDefault</CODE> is
	 *            used.
	 * @param userContext
	 *            typically, a reference to an saf UserRequest. It supplies the renderer factory and locale.
	 * @throws TaskManagerException
	 */
	public UserTaskManager(	Reader reader,
							Reader defReader,
							Properties properties,
							String dataGroup,
							Object[] dataObjects,
							Locale locale,
							Object userContext ) throws TaskManagerException
	{
		m_dataGroup = dataGroup;
		if ( dataObjects != null )
		{
			for ( int i = 0; i < dataObjects.length; i++ )
			{
				m_dataObjects.add( dataObjects[i] );
			}
		}
		m_locale = locale;
		m_userContext = userContext;

		m_rendererFactory = null;
		if ( userContext != null && userContext instanceof UserContext )
		{
			m_rendererFactory = ((UserContext)userContext).getRendererFactory();
			if ( locale == null )
			{
				m_locale = ((UserContext)userContext).getLocale();
			}
		}
		else
		{
			UtTrace.logWarning( m_messages.format( "NULL_USER_CONTEXT" ) );
		}

		// There is no named resource here, so no resource properties are passed; the given
		// properties are still combined with this manager.
		Properties newProperties = DataUtilities.massageProperties( null, properties, this );

		if ( m_rendererFactory == null )
		{
			try
			{
				m_rendererFactory = new UILocateRenderer().getRendererFactory();
			}
			catch ( RegistryException e )
			{
				// Unlike the resource-name constructors, a registry failure is not followed by the
				// Swing fallback but raised as TaskManagerException.
				throw new TaskManagerException( e );
			}
		}
		
		if ( m_rendererFactory == null )
		{
			throw new TaskManagerException( m_loader.format( "NO_RENDERER_FACTORY" ) );
		}

		// Create a new implementing renderer with a unique container.
		m_rendererContainer = m_rendererFactory.createRendererContainer();
		try
		{
            m_renderer = m_rendererFactory.createRenderer( reader, defReader, dataGroup, m_locale, m_rendererContainer, newProperties );
		}
		catch ( RendererException e )
		{
			throw new TaskManagerException( e );
		}
		// Only createRenderer throws RendererException, so this call stays outside the try.
		m_dd = m_renderer.getDataDefinition();
		registerListeners();
	}

	/**
	 * Construct a UserTaskManager with a task definition read from readers, sharing the user context and renderer
	 * container of another task manager.
	 * 
	 * @param reader
	 *            the reader that supplies the task definition stored as AUIML.
	 * @param defReader
	 *            the reader used to construct the application defined portion of the resource.
	 * @param properties
	 *            the properties object for this dialog.
	 * @param dataGroup
	 *            the name used to locate data information in the resource.
	 * @param dataObjects
	 *            an array of DataObject and DataBean objects used for element binding.
	 * @param locale
	 *            the application selected locale. If not specified, the locale is determined by
	 *            <CODE>userContext.getLocale</CODE>. If that results in a null result, <CODE>Locale.getDefault</CODE> is
	 *            used.
	 * @param taskMgr
	 *            a reference to a task manager in the same series of vtsas
	 * @throws TaskManagerException
	 */
	public UserTaskManager(	Reader reader,
							Reader defReader,
							Properties properties,
							String dataGroup,
							Object[] dataObjects,
							Locale locale,
							UserTaskManager taskMgr ) throws TaskManagerException
	{
		m_dataGroup = dataGroup;
		if ( dataObjects != null )
		{
			for ( int i = 0; i < dataObjects.length; i++ )
			{
				m_dataObjects.add( dataObjects[i] );
			}
		}
		m_locale = locale;
		
		Object userContext = null;
		if ( taskMgr != null )
		{
			userContext = taskMgr.getUserContext();
		}
		m_userContext = userContext;

		RendererFactory rendererFactory = null;
		if ( userContext != null && userContext instanceof UserContext )
		{
			rendererFactory = ((UserContext)userContext).getRendererFactory();
			if ( locale == null )
			{
				m_locale = ((UserContext)userContext).getLocale();
			}
		}
		else
		{
			UtTrace.logWarning( m_messages.format( "NULL_USER_CONTEXT" ) );
		}

		Properties newProperties = DataUtilities.massageProperties( null, properties, this );

		if ( rendererFactory == null )
		{
			try
			{
				// use the AUI registry to get the factory.
				rendererFactory = new UILocateRenderer().getRendererFactory();
			}
			catch ( RegistryException e )
			{
				// No Swing fallback on this path either.
				throw new TaskManagerException( e );
			}
		}
		if ( rendererFactory == null )
		{
			throw new TaskManagerException( m_loader.format( "NO_RENDERER_FACTORY" ) );
		}

		// Reuse the container of the other task manager if there is one.
		RendererContainer rendererContainer = null;
		if ( taskMgr != null )
		{
			rendererContainer = taskMgr.getRendererContainer();
		}
		else
		{
			rendererContainer = rendererFactory.createRendererContainer();
		}
		m_rendererContainer = rendererContainer;
		
		try
		{
			m_renderer = rendererFactory.createRenderer( reader, defReader, dataGroup, m_locale, rendererContainer, newProperties );
		}
		catch ( RendererException e )
		{
			throw new TaskManagerException( e );
		}
		m_dd = m_renderer.getDataDefinition();
		registerListeners();
	}

	/**
	 * Attach the renderer listener to the renderer.
	 * 
	 */
	private void registerListeners()
	{
		// A single listener object receives action and change events. The rest of this class also
		// registers descriptors, formatters, the state machine and task listeners with it.
		m_rendererListener = new UIRendererListener( this, m_dataObjects );
		m_renderer.addRendererActionListener( m_rendererListener );
		m_renderer.addRendererChangeListener( m_rendererListener );
		// Only element 0 decides whether the data listener is attached, so bean data objects must
		// come first. Registration runs only at construction, so data objects appended later by
		// addGroup do not change this.
		if ( m_dataObjects.size() > 0
				&& m_dataObjects.firstElement() instanceof DataBean )
		{
			m_renderer.addRendererDataListener( m_rendererListener );
		}
	}


	/**
	 * An empty constructor for class extension.
	 */
	protected UserTaskManager()
	{
	}

	/**
	 * Initialize each data bean. This should be performed prior to invoking the task.
	 */
	public void initializeDataBeans()
	{
		// The first element decides. When it is a DataBean, every element is cast to DataBean and
		// loaded, so a mixed list fails with ClassCastException at the first non-bean.
		if ( m_dataObjects != null && m_dataObjects.size() > 0
				&& m_dataObjects.firstElement() instanceof DataBean )
		{
			for ( int i = 0; i < m_dataObjects.size(); i++ )
			{
				((DataBean)m_dataObjects.elementAt(i)).load();
			}
		}
	}


	/**
	 * Make the associated task visible.
	 * 
	 * @throws TaskManagerException
	 */
	public void invoke() throws TaskManagerException
	{
		try
		{
			// No start component, so the renderer opens without first displaying a particular
			// element.
			invoke( null );
		}
		catch ( TaskDefinitionException tde )
		{
			throw new TaskManagerException( tde );
		}
	}

	/**
	 * Make the associated task visible and display a particular element within the task.
	 * 
	 * @param startComponentName
	 *            the name of the start component element.
	 * @throws TaskManagerException
	 * @throws TaskDefinitionException
	 */
	public void invoke( String startComponentName ) throws TaskManagerException, TaskDefinitionException
	{
		try
		{
			// The start component is displayed before invoke so the task opens on it. A display
			// failure is reported as TaskDefinitionException, and the task is not invoked.
			if ( startComponentName != null )
			{
				m_renderer.display( startComponentName );
			}
		}
		catch ( RendererException re )
		{
			throw new TaskDefinitionException( re );
		}
		
		// Set before invoke, which blocks while a modal window shows, and cleared if it fails.
		// dispose clears it, and addGroup uses it to decide whether to refresh.
		m_rendered = true;
		// now display the renderer to the user.
		try
		{
			m_renderer.invoke();		
		}
		catch ( RendererException e )
		{
			m_rendered = false;
			throw new TaskManagerException( e );
		}
	}
	
	/**
	 * Returns whether the task has been successfully invoked and not yet disposed.
	 * @return boolean indicating whether the task is invoked.
	 */
	public boolean isInvoked()
	{		
		return m_rendered;		
	}


	/**
	 * Return the dispose on termination property.
	 * 
	 * @return the dispose on termination property.
	 */
	public boolean isDisposeOnTermination()
	{
		return m_disposeOnTerminate;
	}


	/**
	 * Set the dispose on termination property. This property determines how the task manager will treat the renderer
	 * upon calls to <CODE>dispose()</CODE>. If the param is <CODE>true</CODE>, then the renderer and its
	 * container are discarded. If it is <CODE>false</CODE>, then the renderer is deactivated and held for later use.
	 * <P>
	 * It is inappropriate to invoke the task manager after a <CODE>dispose()</CODE> when this property is
	 * <CODE>true</CODE>. It is appropriate to do this when it is <CODE>false</CODE>.
	 * 
	 * @param disposeOnTermination
	 *            the update semantics of <CODE>dispose()</CODE>.
	 */
	public void setDisposeOnTermination( boolean disposeOnTermination )
	{
		this.m_disposeOnTerminate = disposeOnTermination;
	}


	/**
	 * Get the value of the element.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return the value.
	 * @throws TaskDefinitionException
	 */
	public String getValue( String elementName ) throws TaskDefinitionException
	{
		String value = null;
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			value = m_dd.getValue( elt );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
		return value;
	}


	/**
	 * Set that value of an element.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param value
	 *            the value.
	 * @throws TaskDefinitionException
	 */
	public void setValue( String elementName, String value ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		// Lock pattern used by the mutators. locked starts true and is cleared only when the wait
		// for the update lock is interrupted, because then the lock was never taken and must not
		// be released. An interruption ends the method without writing and without an exception. A
		// DataException still releases the lock through finally.
		boolean locked = true;
		try
		{
			m_renderer.requestDataDefinitionUpdateAndWait();
			try
			{
				m_dd.setValue( elt, value );
			}
			catch ( DataException de )
			{
				throw new TaskDefinitionException( de );
			}
		}
		catch ( InterruptedException ie )
		{
			locked = false;
		}
		finally
		{
			if ( locked )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}
	}


	/**
	 * Get the values of the columns for the identified row within a table.
	 * 
	 * @param elementName
	 *            the name of the table representing element in the data definition.
	 * @param rowIndex
	 *            the index of the row in the table.
	 * @return the values of the columns for the identified row within a table.
	 * @throws TaskDefinitionException
	 */
	public ItemDescriptor[] getRow( String elementName, int rowIndex ) throws TaskDefinitionException
	{
		DataElement rootElt = m_dd.getElement( elementName );
		validateDataElement( rootElt, elementName );
		ItemDescriptor[] itemDescriptors = null;
		DataElement[] rows = m_dd.getChildElements( rootElt );
		// If the DataDefinition is a large DD, it is necessary to translate the input provided row index to a
		// corresponding row index in the DataDefinition. For example, if the START-ROW property is 3, the
		// dataDefinition's index will be 'rowindex-3'.
		int translatedRowIndex = getTranslatedIndexForLargeTable( rootElt, rowIndex );

		// Only the upper bound is checked here; for large tables the lower bound is enforced by
		// the translation. With START-ROW 3 and 5 loaded rows, rowIndex 3 through 7 is accepted.
		if ( translatedRowIndex >= rows.length )
		{
			throw new TaskDefinitionException( m_loader.format( "INDEX_OUT_OF_RANGE" ) );
		}

		DataElement[] cells = m_dd.getChildElements( rows[translatedRowIndex] );
		itemDescriptors = new ItemDescriptor[cells.length];
		for ( int i = 0; i < itemDescriptors.length; i++ )
		{
			// The cast expects the listener to build ItemDescriptors for table cells.
			itemDescriptors[i] = (ItemDescriptor)m_rendererListener.buildDescriptor( m_dd, cells[i] );
		}

		return itemDescriptors;
	}


	/**
	 * Set the values of the columns for the identified row within a table.
	 * 
	 * @param elementName
	 *            the name of the table representing element in the data definition.
	 * @param rowIndex
	 *            the index of the row in the table.
	 * @param itemDescriptors
	 *            the values of the cells in the row.
	 * @throws TaskDefinitionException
	 */
	public void setRow( String elementName, int rowIndex, ItemDescriptor[] itemDescriptors ) throws TaskDefinitionException
	{
		DataElement rootElt = m_dd.getElement( elementName );
		validateDataElement( rootElt, elementName );
		DataElement[] rows = m_dd.getChildElements( rootElt );

		try
		{
			// The row is replaced by destroying it and then calling addRow at the same index. If
			// addRow fails, the old row is already gone.
			m_dd.destroyDataElement( rows[getTranslatedIndexForLargeTable( rootElt, rowIndex )] );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}

		addRow( elementName, rowIndex, itemDescriptors );
	}


	/**
	 * Get the names of the elements that are currently selected.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return the names of the selected child elements.
	 * @throws TaskDefinitionException
	 */
	public String[] getSelectedElementNames( String elementName ) throws TaskDefinitionException
	{
		String[] names = null;
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		// Elements with the tag at AUIMLTags[CHOICE] report their selection through the data
		// definition's selectedElements. Every other tag is answered by walking the subtree in
		// getSelectedElements.
		if ( elt.getTagName().equalsIgnoreCase( UITags.AUIMLTags[UITags.CHOICE] ) )
		{
			Vector nameList = new Vector();
			try
			{
				Enumeration selectedElements = m_dd.selectedElements( elt );
				while ( selectedElements.hasMoreElements() )
				{
					DataElement element = (DataElement)selectedElements.nextElement();
					nameList.add( element.getName() );
				}
			}
			catch ( DataException de )
			{
				throw new TaskDefinitionException( de );
			}
			names = new String[nameList.size()];
			nameList.copyInto( names );
		}
		else
		{
			AbstractDescriptor[] descriptors = getSelectedElements( elementName );
			names = new String[descriptors.length];
			for ( int i = 0; i < descriptors.length; i++ )
			{
				names[i] = descriptors[i].getName();
			}

		}
		return names;
	}


	/**
	 * Set the names of the currently selected elements.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param names
	 *            the names of the selected child elements.
	 * @throws TaskDefinitionException
	 */
	public void setSelectedElementNames( String elementName, String[] names ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		// Only elements with the tag at AUIMLTags[CHOICE] or AUIMLTags[TREE] accept a selection by name;
		// any other tag fails with CHOICE_OR_TREE.
		if ( elt.getTagName().equalsIgnoreCase( UITags.AUIMLTags[UITags.CHOICE] ) || elt.getTagName().equalsIgnoreCase( UITags.AUIMLTags[UITags.TREE] ) )
		{
			boolean locked = true;
			try
			{
				m_renderer.requestDataDefinitionUpdateAndWait();
				// Clear all current selections.
				Enumeration subTreeElements = DataUtilities.getSubTree( m_dd, elt ).elements();
				while ( subTreeElements.hasMoreElements() )
				{
					DataElement e = (DataElement)subTreeElements.nextElement();
					try
					{
						m_dd.setSelected( e, false );
					}
					catch ( DataException de )
					{
						throw new TaskDefinitionException( de );
					}
				}

				// Set the selection using the names of the selected items
				if ( names != null )
				{
					for ( int i = 0; i < names.length; i++ )
					{
						// Names are looked up in the whole data definition, not only below
						// elementName.
						DataElement selectionElt = m_dd.getElement( names[i] );
						if ( selectionElt == null )
						{
							// An unknown name ends the method after the old selection was cleared
							// and the preceding names were selected. The lock is still released by
							// finally.
							throw new TaskDefinitionException( m_loader.format( "NULL_DATA_ELEMENT", new Object[] {names[i]} ) );
						}
						try
						{
							m_dd.setSelected( selectionElt, true );
						}
						catch ( DataException de )
						{
							throw new TaskDefinitionException( de );
						}
					}

				}
			}
			catch ( InterruptedException ie )
			{
				locked = false;
			}
			finally
			{
				if ( locked )
				{
					m_renderer.releaseDataDefinitionUpdate();
				}
			}
		}
		else
		{
			throw new TaskDefinitionException( m_loader.format( "CHOICE_OR_TREE", new Object[] {elementName} ) );
		}
	}


	/**
	 * Get the currently selected elements from the tree or selectable list.
	 * 
	 * @param elementName
	 *            the name of a tree or a selectable list.
	 * @return an array of the selected elements.
	 * @throws TaskDefinitionException
	 */
	public AbstractDescriptor[] getSelectedElements( String elementName ) throws TaskDefinitionException
	{
		DataElement[] selectedElements;
		DataElement rootElt = m_dd.getElement( elementName );
		validateDataElement( rootElt, elementName );
		Vector nameList = new Vector();
		// The whole subtree is searched, so selections nested at any depth are returned, in the
		// order the subtree lists them.
		Vector subTree = DataUtilities.getSubTree( m_dd, rootElt );
		Enumeration elts = subTree.elements();
		while ( elts.hasMoreElements() )
		{
			DataElement element = (DataElement)elts.nextElement();
			boolean isSelected = false;
			try
			{
				isSelected = m_dd.isSelected( element );
			}
			catch ( DataException de )
			{
				throw new TaskDefinitionException( de );
			}
			if ( isSelected )
			{
				// The vector holds elements, not names.
				nameList.add( element );
			}
		}
		selectedElements = new DataElement[nameList.size()];
		nameList.copyInto( selectedElements );

		AbstractDescriptor[] descriptors = new AbstractDescriptor[selectedElements.length];
		for ( int i = 0; i < descriptors.length; i++ )
		{
			descriptors[i] = m_rendererListener.buildDescriptor( m_dd, selectedElements[i] );
		}
		return descriptors;
	}


	/**
	 * Set the currently selected elements from the tree or selectable list.
	 * 
	 * @param elementName
	 *            the name of a tree or a selectable list.
	 * @param selectedElements
	 *            an array of the selected elements. If null, the selection will be cleared.
	 * @throws TaskDefinitionException
	 */
	public void setSelectedElements( String elementName, AbstractDescriptor[] selectedElements ) throws TaskDefinitionException
	{
		if ( selectedElements == null )
		{
			setSelectedElementNames( elementName, null );
		}
		else
		{
			String[] names = new String[selectedElements.length];
			for ( int i = 0; i < selectedElements.length; i++ )
			{
				// Only descriptor names are used; other descriptor content is ignored here.
				names[i] = selectedElements[i].getName();
			}
			setSelectedElementNames( elementName, names );
		}
	}


	/**
	 * Get the indices of the rows in the table that are selected. For large tables, the style property SELECTED-ROWS
	 * is used to identify the selection.
	 * 
	 * @param tableName
	 *            the name of the table to validate.
	 * @return the indices of the rows in the table that are selected.
	 * @throws TaskDefinitionException
	 */
	public int[] getSelectedRows( String tableName ) throws TaskDefinitionException
	{
		int[] remoteRowIndices = null;
		DataElement rootElt = m_dd.getElement( tableName );
		validateDataElement( rootElt, tableName );
		Vector rowVector = null;
		// For a large table it is inappropriate to get selection information for all contained rows -- that would be
		// a potentially huge list of rows.
		// Instead, this method reads the SELECTED-ROWS property which identifies selected rows.
		boolean largeDD = DataUtilities.isAttributeTrue(
				m_dd.getStyleProperty( rootElt, "LARGE-DATASET" ), false );
		// A table without the LARGE-DATASET style property is treated as not large.
		if ( !largeDD )
		{
			DataElement[] rows = m_dd.getChildElements( rootElt );
			rowVector = new Vector( rows.length );
			for ( int i = 0; i < rows.length; i++ )
			{
				boolean selected = false;
				try
				{
					selected = m_dd.isSelected( rows[i] );
				}
				catch ( DataException de )
				{
					throw new TaskDefinitionException( de );
				}
				if ( selected )
				{
					// Indices here are positions among the loaded child rows.
					rowVector.add( new Integer( i ) );
				}
			}
		}
		else
		{
			// Large tables store their selection as whitespace-separated row numbers, so " 2 5 9"
			// yields {2, 5, 9}. These are returned as stored, without START-ROW translation.
			String selectedRows = m_dd.getStyleProperty( rootElt, "SELECTED-ROWS" );
			rowVector = generateSelectedRowsVector( selectedRows );
		}

		remoteRowIndices = new int[rowVector.size()];
		for ( int i = 0; i < rowVector.size(); i++ )
		{
			remoteRowIndices[i] = ((Integer)rowVector.elementAt( i )).intValue();
		}

		return remoteRowIndices;
	}


	/**
	 * Set which row indices in an table should be selected.
	 * 
	 * @param tableName
	 *            the name of the table to validate.
	 * @param rowIndices
	 *            specifies which rows to select.
	 * @throws TaskDefinitionException
	 */
	public void setSelectedRows( String tableName, int[] rowIndices ) throws TaskDefinitionException
	{
		DataElement rootElt = m_dd.getElement( tableName );
		validateDataElement( rootElt, tableName );
		boolean locked = true;
		try
		{
			m_renderer.requestDataDefinitionUpdateAndWait();
			boolean largeDD = DataUtilities.isAttributeTrue(
					m_dd.getStyleProperty( rootElt, "LARGE-DATASET" ), false );
			if ( !largeDD )
			{
				DataElement[] rows = m_dd.getChildElements( rootElt );

				for ( int i = 0; i < rows.length; i++ )
				{
					try
					{
						m_dd.setSelected( rows[i], false );
					}
					catch ( DataException de )
					{
						throw new TaskDefinitionException( de );
					}
				}
				// A null array is treated as empty, so all rows end up deselected.
				if ( rowIndices == null )
				{
					rowIndices = new int[0];
				}
				for ( int i = 0; i < rowIndices.length; i++ )
				{
					try
					{
						m_dd.setSelected( rows[rowIndices[i]], true );
					}
					catch ( DataException de )
					{
						throw new TaskDefinitionException( de );
					}
					catch ( ArrayIndexOutOfBoundsException ae )
					{
						// An index outside the loaded rows becomes a TaskDefinitionException. By
						// then all rows were cleared and the earlier indices selected.
						throw new TaskDefinitionException( ae );
					}
				}
			}
			else
			{
				// Large tables keep their selection in the SELECTED-ROWS style property.
				String selectedRows = generateSelectedRowsString( rowIndices );
				try
				{
					m_dd.setStyleProperty( rootElt, "SELECTED-ROWS", selectedRows );
				}
				catch ( DataException de )
				{
					throw new TaskDefinitionException( de );
				}
			}
		}
		catch ( InterruptedException ie )
		{
			locked = false;
		}
		finally
		{
			if ( locked )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}
	}


	/**
	 * Refresh the renderer component with the current value of an element.
	 * 
	 * @param elementName
	 *            the name of the element.
	 */
	public void refreshElement( String elementName )
	{
		DataElement theRoot = m_dd.getElement( elementName );
		try
		{
			// A validation failure is only logged, and the refresh is still attempted.
			validateDataElement( theRoot, elementName );
		}
		catch ( TaskDefinitionException tde )
		{
			UtTrace.logError( tde );
		}
		try
		{
			m_renderer.refreshValue( theRoot );
		}
		catch ( DataException de )
		{
			UtTrace.logError( de );
		}
	}


	/**
	 * Refresh the renderer component with the current value of an element and its descendant elements.
	 * 
	 * @param elementName
	 *            the name of the element.
	 */
	public void refreshContainer( String elementName )
	{
		boolean locked = true;
		DataElement theRoot = m_dd.getElement( elementName );
		try
		{
			validateDataElement( theRoot, elementName );
		}
		catch ( TaskDefinitionException tde )
		{
			UtTrace.logError( tde );
		}
		try
		{
			// Same refresh as refreshElement, but made while holding the data definition update
			// lock.
			m_renderer.requestDataDefinitionUpdateAndWait();
			try
			{
				m_renderer.refreshValue( theRoot );
			}
			catch ( DataException de )
			{
				UtTrace.logError( de );
			}
		}
		catch ( InterruptedException ie )
		{
			locked = false;
		}
		finally
		{
			if ( locked )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}
	}


	/**
	 * Refresh all container elements of the renderer component with their current values.
	 */
	public void refreshAllElements()
	{
		try
		{
			// Failures of the full refresh are discarded.
			m_renderer.refreshAllValues();
		}
		catch ( DataException de )
		{
		}
	}


	/**
	 * Store the value of a component element back to the data definition.
	 * 
	 * @param elementName
	 *            the name of the element to store.
	 * @throws IllegalUserDataException
	 */
	public void storeElement( String elementName ) throws IllegalUserDataException
	{
		DataElement elt = m_dd.getElement( elementName );
		try
		{
			validateDataElement( elt, elementName );
		}
		catch ( TaskDefinitionException tde )
		{
			// Only the message is carried over into IllegalUserDataException.
			throw new IllegalUserDataException( tde.getMessage() );
		}
		try
		{
			m_renderer.storeValue( elt );
		}
		catch ( DataException de )
		{
			throw new IllegalUserDataException( de.getMessage() );
		}
	}


	/**
	 * Store back the values of all component elements within the specified container back to the data definition.
	 * 
	 * @param elementName
	 *            the name of the container to store.
	 */
	public void storeContainer( String elementName )
	{
		DataElement elt = m_dd.getElement( elementName );
		try
		{
			// A validation failure is only logged; the store below still runs with the looked-up
			// element.
			validateDataElement( elt, elementName );
		}
		catch ( TaskDefinitionException tde )
		{
			UtTrace.logError( tde );
		}
		try
		{
			m_renderer.storeValue( elt );
		}
		catch ( DataException de )
		{
			// storeContainer declares no exceptions, so IllegalUserDataException is unchecked as
			// well.
			throw new IllegalUserDataException( de.getMessage() );
		}
	}


	/**
	 * Store back the value of all component elements within the displayed task component.
	 * 
	 * @exception IllegalUserDataException
	 */
	public void storeAllElements() throws IllegalUserDataException
	{
		try
		{
			m_renderer.storeAllValues();
		}
		catch ( DataException de )
		{
			throw new IllegalUserDataException( de.getMessage() );
		}
	}


	/**
	 * Get the caption text of the element.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return the caption text.
	 * @throws TaskDefinitionException
	 */
	public String getCaptionText( String elementName ) throws TaskDefinitionException
	{
		String text = null;
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			text = m_dd.getCaptionText( elt );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
		return text;
	}


	/**
	 * Set the text of the caption.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param text
	 *            the text of the caption.
	 * @throws TaskDefinitionException
	 */
	public void setCaptionText( String elementName, String text ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			m_dd.setCaptionText( elt, text );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}

	}


	/**
	 * Get the image URI of the caption.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return the image URI of the caption.
	 * @throws TaskDefinitionException
	 */
	public String getCaptionImageSrc( String elementName ) throws TaskDefinitionException
	{
		String text = null;
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			text = m_dd.getCaptionImageSource( elt );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
		return text;
	}


	/**
	 * Set the image URI of the caption.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param text
	 *            the image URI of the caption.
	 * @throws TaskDefinitionException
	 */
	public void setCaptionImageSrc( String elementName, String text ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			m_dd.setCaptionImageSource( elt, text );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}

	}


	/**
	 * Get the image ImageIcon of the caption.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return the image ImageIcon of the caption.
	 * @throws TaskDefinitionException
	 */
	public ImageIcon getCaptionImageIcon( String elementName ) throws TaskDefinitionException
	{
		ImageIcon data = null;
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
		    /*
		     * Check for Data Definition (Base data definition only)
		     */
		    if ( m_dd instanceof BaseDataDefinition )
			    data = ((BaseDataDefinition) m_dd).getCaptionImageIcon( elt );
		    else
		        throw new TaskDefinitionException("This Operation is not Supported in the current environment");
				
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );		
		}
		catch ( UnsupportedOperationException ue )
		{
			throw new TaskDefinitionException( ue );		
		}
		return data;
	}


	/**
	 * Set the image ImageIcon of the caption.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param data
	 *            the image ImageIcon of the caption.
	 * @throws TaskDefinitionException
	 */
	public void setCaptionImageIcon( String elementName, ImageIcon data ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
		    /*
		     * Check for Data Definition (Base data definition only)
		     */
		    if ( m_dd instanceof BaseDataDefinition )
		        ((BaseDataDefinition) m_dd).setCaptionImageIcon( elt, data );
		    else
		        throw new TaskDefinitionException("This Operation is not Supported in the current environment");
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
		catch ( UnsupportedOperationException ue )
		{
			throw new TaskDefinitionException( ue );		
		}

	}


	/**
	 * Get the audio URI of the caption.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return the audio URI of the caption.
	 * @throws TaskDefinitionException
	 */
	public String getCaptionAudioSrc( String elementName ) throws TaskDefinitionException
	{
		String text = null;
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			text = m_dd.getCaptionAudioSource( elt );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
		return text;
	}


	/**
	 * Set the audio URI of the caption.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param text
	 *            the audio URI of the caption.
	 * @throws TaskDefinitionException
	 */
	public void setCaptionAudioSrc( String elementName, String text ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			m_dd.setCaptionAudioSource( elt, text );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
	}


	/**
	 * Get the hint text of the element.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return the hint text.
	 * @throws TaskDefinitionException
	 */
	public String getHintText( String elementName ) throws TaskDefinitionException
	{
		String text = null;
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			text = m_dd.getHintText( elt );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
		return text;
	}


	/**
	 * Set the text of the hint.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param text
	 *            the text of the hint.
	 * @throws TaskDefinitionException
	 */
	public void setHintText( String elementName, String text ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			m_dd.setHintText( elt, text );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}

	}


	/**
	 * Get the image URI of the hint.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return the image URI of the hint.
	 * @throws TaskDefinitionException
	 */
	public String getHintImageSrc( String elementName ) throws TaskDefinitionException
	{
		String text = null;
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			text = m_dd.getHintImageSource( elt );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
		return text;
	}


	/**
	 * Set the image URI of the hint.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param text
	 *            the image URI of the hint.
	 * @throws TaskDefinitionException
	 */
	public void setHintImageSrc( String elementName, String text ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			m_dd.setHintImageSource( elt, text );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}

	}


	/**
	 * Get the audio URI of the hint.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return the audio URI of the hint.
	 * @throws TaskDefinitionException
	 */
	public String getHintAudioSrc( String elementName ) throws TaskDefinitionException
	{
		String text = null;
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			text = m_dd.getHintAudioSource( elt );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
		return text;
	}


	/**
	 * Set the audio URI of the hint.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param text
	 *            the audio URI of the hint.
	 * @throws TaskDefinitionException
	 */
	public void setHintAudioSrc( String elementName, String text ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			m_dd.setHintAudioSource( elt, text );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
	}


	/**
	 * Get the help text of the element.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return the help text.
	 * @throws TaskDefinitionException
	 */
	public String getHelpText( String elementName ) throws TaskDefinitionException
	{
		String text = null;
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			text = m_dd.getHelpText( elt );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
		return text;
	}


	/**
	 * Set the text of the help.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param text
	 *            the text of the help.
	 * @throws TaskDefinitionException
	 */
	public void setHelpText( String elementName, String text ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			m_dd.setHelpText( elt, text );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}

	}


	/**
	 * Get the image URI of the help.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return the image URI of the help.
	 * @throws TaskDefinitionException
	 */
	public String getHelpImageSrc( String elementName ) throws TaskDefinitionException
	{
		String text = null;
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			text = m_dd.getHelpImageSource( elt );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
		return text;
	}


	/**
	 * Set the image URI of the help.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param text
	 *            the image URI of the help.
	 * @throws TaskDefinitionException
	 */
	public void setHelpImageSrc( String elementName, String text ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			m_dd.setHelpImageSource( elt, text );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}

	}


	/**
	 * Get the audio URI of the help.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return the audio URI of the help.
	 * @throws TaskDefinitionException
	 */
	public String getHelpAudioSrc( String elementName ) throws TaskDefinitionException
	{
		String text = null;
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			text = m_dd.getHelpAudioSource( elt );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
		return text;
	}


	/**
	 * Set the audio URI of the help.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param text
	 *            the audio URI of the help.
	 * @throws TaskDefinitionException
	 */
	public void setHelpAudioSrc( String elementName, String text ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			m_dd.setHelpAudioSource( elt, text );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
	}


	/**
	 * Indicates whether or not the element is shown.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return a boolean indicating whether the element is shown.
	 * @throws TaskDefinitionException
	 */
	public boolean isShown( String elementName ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			// isTrue parses the stored attribute string; setShown writes it through
			// DataUtilities.getStringValue.
			return DataUtilities.isTrue( m_dd.getAttribute( elt, UITags.AUIMLAttribs[UITags.SHOWN] ) );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
	}


	/**
	 * Set whether or not the element is shown.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param value
	 *            the boolean value to set.
	 * @throws TaskDefinitionException
	 */
	public void setShown( String elementName, boolean value ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		boolean locked = true;
		try
		{
			m_renderer.requestDataDefinitionUpdateAndWait();
			m_dd.setAttribute( elt,
						UITags.AUIMLAttribs[UITags.SHOWN],
						DataUtilities.getStringValue( value ) );
		}
		catch ( DataException de )
		{
			// The lock taken above is still released by finally when the write fails.
			throw new TaskDefinitionException( de );
		}
		catch ( InterruptedException ie )
		{
			locked = false;
		}
		finally
		{
			if ( locked )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}
	}


	/**
	 * Indicates whether or not the element is enabled.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return a boolean indicating whether the element is enabled.
	 * @throws TaskDefinitionException
	 */
	public boolean isEnabled( String elementName ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			return DataUtilities.isTrue( m_dd.getAttribute( elt, UITags.AUIMLAttribs[UITags.ENABLED] ) );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
	}


	/**
	 * Set whether or not the element is enabled.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param value
	 *            the boolean value to set.
	 * @throws TaskDefinitionException
	 */
	public void setEnabled( String elementName, boolean value ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			m_dd.setAttribute( elt,
						UITags.AUIMLAttribs[UITags.ENABLED],
						DataUtilities.getStringValue( value ) );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
	}


	/**
	 * Indicates whether or not the element is selected.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return a boolean indicating whether the element is selected.
	 * @throws TaskDefinitionException
	 */
	public boolean isSelected( String elementName ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		boolean value = false;
		try
		{
			value = m_dd.isSelected( elt );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
		return value;
	}


	/**
	 * Set whether or not the element is selected.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param value
	 *            the boolean value to set.
	 * @throws TaskDefinitionException
	 */
	public void setSelected( String elementName, boolean value ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		boolean locked = true;
		try
		{
			m_renderer.requestDataDefinitionUpdateAndWait();
			try
			{
				m_dd.setSelected( elt, value );
			}
			catch ( DataException de )
			{
				throw new TaskDefinitionException( de );
			}
		}
		catch ( InterruptedException ie )
		{
			locked = false;
		}
		finally
		{
			if ( locked )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}
	}


	/**
	 * Indicates whether or not the element is readonly.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return a boolean indicating whether the element is readonly.
	 * @throws TaskDefinitionException
	 */
	public boolean isReadOnly( String elementName ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			return DataUtilities.isTrue( m_dd.getAttribute( elt, UITags.AUIMLAttribs[UITags.READ_ONLY] ) );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
	}


	/**
	 * Set whether or not the element is readonly.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param value
	 *            the boolean value to set.
	 * @throws TaskDefinitionException
	 */
	public void setReadOnly( String elementName, boolean value ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		boolean locked = true;
		try
		{
			m_renderer.requestDataDefinitionUpdateAndWait();
			try
			{
				m_dd.setAttribute( elt,
							UITags.AUIMLAttribs[UITags.READ_ONLY],
							DataUtilities.getStringValue( value ) );
			}
			catch ( DataException de )
			{
				throw new TaskDefinitionException( de );
			}
		}
		catch ( InterruptedException ie )
		{
			locked = false;
		}
		finally
		{
			if ( locked )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}

	}


	/**
	 * Indicates whether or not the element is mandatory.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return a boolean indicating whether the element is mandatory.
	 * @throws TaskDefinitionException
	 */
	public boolean isMandatory( String elementName ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			return DataUtilities.isTrue( m_dd.getAttribute( elt, UITags.AUIMLAttribs[UITags.MANDATORY] ) );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
	}


	/**
	 * Set whether or not the element is mandatory.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param value
	 *            the boolean value to set.
	 * @throws TaskDefinitionException
	 */
	public void setMandatory( String elementName, boolean value ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			m_dd.setAttribute( elt,
						UITags.AUIMLAttribs[UITags.MANDATORY],
						DataUtilities.getStringValue( value ) );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
	}


	/**
	 * Indicates whether or not the element is notify complete.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return a boolean indicating whether the element is notify complete.
	 * @throws TaskDefinitionException
	 */
	public boolean isNotifyComplete( String elementName ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			return DataUtilities.isTrue( m_dd.getAttribute( elt, UITags.AUIMLAttribs[UITags.NOTIFY_COMPLETE] ) );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
	}


	/**
	 * Set whether or not the element is notify complete.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param value
	 *            the boolean value to set.
	 * @throws TaskDefinitionException
	 */
	public void setNotifyComplete( String elementName, boolean value ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			m_dd.setAttribute( elt,
						UITags.AUIMLAttribs[UITags.NOTIFY_COMPLETE],
						DataUtilities.getStringValue( value ) );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
	}


	/**
	 * Indicates whether or not the element is notify selection.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return a boolean indicating whether the element is notify selection.
	 * @throws TaskDefinitionException
	 */
	public boolean isNotifySelection( String elementName ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			return DataUtilities.isTrue( m_dd.getAttribute( elt, UITags.AUIMLAttribs[UITags.NOTIFY_SELECTION] ) );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
	}


	/**
	 * Set whether or not the element is notify selection.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param value
	 *            the boolean value to set.
	 * @throws TaskDefinitionException
	 */
	public void setNotifySelection( String elementName, boolean value ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		boolean locked = true;
		try
		{
			m_renderer.requestDataDefinitionUpdateAndWait();
			try
			{
				m_dd.setAttribute( elt,
							UITags.AUIMLAttribs[UITags.NOTIFY_SELECTION],
							DataUtilities.getStringValue( value ) );
			}
			catch ( DataException de )
			{
				throw new TaskDefinitionException( de );
			}
		}
		catch ( InterruptedException ie )
		{
			locked = false;
		}
		finally
		{
			if ( locked )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}
	}


	/**
	 * Set the validation status for the element's value.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param value
	 *            the boolean value to set.
	 * @throws TaskDefinitionException
	 */
	public void setValid( String elementName, boolean value ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		boolean locked = true;
		try
		{
			m_renderer.requestDataDefinitionUpdateAndWait();
			try
			{
				m_dd.setValid( elt, value );
			}
			catch ( DataException e )
			{
				throw new TaskDefinitionException( e );
			}
		}
		catch ( InterruptedException ie )
		{
			locked = false;
		}
		finally
		{
			if ( locked )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}
	}


	/**
	 * Indicates whether or not the element is valid.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return a boolean indicating whether the element is valid.
	 * @throws TaskDefinitionException
	 */
	public boolean isValid( String elementName ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			return m_dd.isValid( elt );
		}
		catch ( DataException e )
		{
			throw new TaskDefinitionException( e );
		}
	}


	/**
	 * Get the style of the identified element.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return an int representing the style: STYLE_SINGLE, STYLE_DUAL, STYLE_SERIAL or STYLE_SELECTABLE
	 * @throws TaskDefinitionException
	 */
	public int getStyle( String elementName ) throws TaskDefinitionException
	{
		int ret = STYLE_SINGLE;
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		String stylePropertyValue = m_dd.getStyleProperty( elt, "STYLE" );
		// the style property is null if unspecified; the default is STYLE_SINGLE
		
		if (stylePropertyValue == null){
			ret = STYLE_SINGLE;
		} else if ( stylePropertyValue.equalsIgnoreCase( UITags.STYLEStrings[UITags.SINGLE] ) )
		{
			ret = STYLE_SINGLE;
		}
		else if ( stylePropertyValue.equalsIgnoreCase( UITags.STYLEStrings[UITags.DUAL] ) )
		{
			ret = STYLE_DUAL;
		}
		else if ( stylePropertyValue.equalsIgnoreCase( UITags.STYLEStrings[UITags.SERIAL] ) )
		{
			ret = STYLE_SERIAL;
		}
		else if ( stylePropertyValue.equalsIgnoreCase( UITags.STYLEStrings[UITags.SELECTABLE] ) )
		{
			ret = STYLE_SELECTABLE;
		}
		else
		{
			// A style outside the four known strings is an error rather than a default.
			throw new TaskDefinitionException( "Unrecognized Style '" + stylePropertyValue + "' returned" );
		}
		return ret;
	}


	/**
	 * Get the binding information from the element.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @return the binding information from the element.
	 * @throws TaskDefinitionException
	 */
	public String getBinding( String elementName ) throws TaskDefinitionException
	{
		// The permission check comes before the lookup, so a caller without read permission on
		// data.bindings gets a SecurityException even for an unknown element name. The check runs
		// only when a security manager is installed.
		SecurityManager sm = System.getSecurityManager();
		if ( sm != null )
		{
			sm.checkPermission( new FrameworkPermission( "data.bindings", "read" ) );
		}

		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			String eltName = elt.getTagName();
			// Elements tagged AUIMLTags[DATA_GROUP] or AUIMLTags[GROUP] keep their binding in
			// AUIMLAttribs[INITIAL_BINDING]; all others use AUIMLAttribs[BINDING]. setBinding uses the same split.
			if ( eltName.equals( UITags.AUIMLTags[UITags.GROUP] ) || eltName.equals( UITags.AUIMLTags[UITags.DATA_GROUP] ) )
			{
				return m_dd.getAttribute( elt, UITags.AUIMLAttribs[UITags.INITIAL_BINDING] );
			}
			else
			{
				return m_dd.getAttribute( elt, UITags.AUIMLAttribs[UITags.BINDING] );
			}
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
	}


	/**
	 * Set the binding information for the element.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param value
	 *            the binding information.
	 * @throws TaskDefinitionException
	 */
	public void setBinding( String elementName, String value ) throws TaskDefinitionException
	{
		SecurityManager sm = System.getSecurityManager();
		if ( sm != null )
		{
			sm.checkPermission( new FrameworkPermission( "data.bindings", "write" ) );
		}

		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			String eltName = elt.getTagName();
			if ( eltName.equals( UITags.AUIMLTags[UITags.DATA_GROUP] ) || eltName.equals( UITags.AUIMLTags[UITags.GROUP] ) )
			{
				m_dd.setAttribute( elt, UITags.AUIMLAttribs[UITags.INITIAL_BINDING], value );
			}
			else
			{
				m_dd.setAttribute( elt, UITags.AUIMLAttribs[UITags.BINDING], value );
			}
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
	}


	/**
	 * Get the value of the attribute for the element.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param property
	 *            the property to get
	 * @return the value.
	 * @throws TaskDefinitionException
	 */
	public String getAttribute( String elementName, int property ) throws TaskDefinitionException
	{
		String value = null;
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		try
		{
			// property normally indexes UITags.AUIMLAttribs. CLIENTSERVER.INTERVAL (1000) is
			// caught first and read from the REFRESHINTERVAL style property instead. Any other
			// index outside AUIMLAttribs throws ArrayIndexOutOfBoundsException.
			if ( property == CLIENTSERVER.INTERVAL )
			{
				value = m_dd.getStyleProperty( elt, "REFRESHINTERVAL" );
			}
			else
			{
				value = m_dd.getAttribute( elt, UITags.AUIMLAttribs[property] );
			}
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
		return value;
	}


	/**
	 * Set the value of the identifed attribute of the element.
	 * 
	 * @param elementName
	 *            the name of the element.
	 * @param property
	 *            the property to set.
	 * @param value
	 *            the value to set.
	 * @throws TaskDefinitionException
	 */
	public void setAttribute( String elementName, int property, String value ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( elementName );
		validateDataElement( elt, elementName );
		boolean locked = true;
		try
		{
			m_renderer.requestDataDefinitionUpdateAndWait();
			// Same routing as getAttribute: INTERVAL writes the REFRESHINTERVAL style property,
			// and anything else indexes AUIMLAttribs.
			if ( property == CLIENTSERVER.INTERVAL )
			{
				m_dd.setStyleProperty( elt, "REFRESHINTERVAL", value );
			}
			else
			{
				m_dd.setAttribute( elt, UITags.AUIMLAttribs[property], value );
			}

		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
		catch ( InterruptedException ie )
		{
			locked = false;
		}
		finally
		{
			if ( locked )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}
	}


	/**
	 * Set the state machine. This overrides the provided state machine.
	 * 
	 * @param stateMachine
	 *            a reference to the state machine that will be used for all calls to set or get state.
	 */
	public void setStateMachine( StateMachine stateMachine )
	{
		// The state machine lives on the listener, so the replacement applies to every later get
		// or set of state through it.
		m_rendererListener.m_stateMachine = stateMachine;
	}


	/**
	 * Gets a reference to the current state machine.
	 * 
	 * @return a reference to the current state machine.
	 */
	public StateMachine getStateMachine()
	{
		return m_rendererListener.m_stateMachine;
	}


	/**
	 * Returns a reference to the user context object with which this task manager was constructed.
	 * 
	 * @return a reference to the user context object with which this task manager was constructed.
	 */
	public Object getUserContext()
	{
		return m_userContext;
	}


	/**
	 * Returns the locale of client.
	 * 
	 * @return the locale of client.
	 */
	public Locale getLocale()
	{
		// The default is looked up once and cached, so a later change of the JVM default does not
		// affect this manager.
		if ( m_locale == null )
		{
			m_locale = Locale.getDefault();
		}
		return m_locale;
	}


	/**
	 * Returns the names of the immediate child elements of the identified element. The names returned are the same
	 * names used in the AUIML representation. There is no requirement that the returned values be unique.
	 * 
	 * @param elementName
	 *            name of the element in the data definition from which a set of child names are retrieved.
	 * @return a String array of element names; empty if the element or its children cannot be found.
	 */
	public String[] getChildElementNames( String elementName )
	{
		String[] names;
		// An unknown name gives an empty array rather than an exception.
		DataElement root = m_dd.getElement( elementName );
		if ( root == null )
		{
			names = new String[0];
		}
		else
		{
			DataElement[] children = m_dd.getChildElements( root );
			if ( children == null )
			{
				names = new String[0];
			}
			else
			{
				names = new String[children.length];
				for ( int i = 0; i < children.length; i++ )
				{
					try
					{
						// Names come from AUIMLAttribs[NAME]. A child whose attribute cannot be read
						// leaves null in its slot, so the array always matches the child count.
						names[i] = m_dd.getAttribute( children[i], UITags.AUIMLAttribs[UITags.NAME] );
					}
					catch ( DataException e )
					{
	
					}
				}
			}
		}
		return names;
	}


	/**
	 * Adds a element to an enumeration.
	 * 
	 * @param name
	 *            the name of the enumeration to which the value should be the added.
	 * @param beforeValueName
	 *            the name of the enumeration value before which the new value should be added.
	 * @param value
	 *            the new value to add.
	 * @exception TaskDefinitionException
	 */
	public void addValidValue( String name, String beforeValueName, ValueDescriptor value ) throws TaskDefinitionException
	{
		DataElement enumElement = m_dd.getElement( name );
		if ( enumElement == null )
		{
			throw new TaskDefinitionException( m_loader.format( "NULL_DATA_ELEMENT", new Object[] {name} ) );
		}
		// Check that this enumeration is in fact an enumeration.
		String enumType = "";
		try
		{
			// An enumeration is any element whose AUIMLAttribs[ENUMERATION] value is not "NONE".
			enumType = m_dd.getAttribute( enumElement, UITags.AUIMLAttribs[UITags.ENUMERATION] );
		}
		catch ( DataException e )
		{
			throw new TaskDefinitionException( e );
		}
		if ( enumType.equals( "NONE" ) )
		{
			throw new TaskDefinitionException( "Parent is not an Enumeration, Value cannot be added" );
		}

		// Check if a before value is specified, if so, validate it.
		DataElement beforeElement = null;
		// Both elements are checked before the lock is taken, so a bad name fails without locking.
		if ( beforeValueName != null )
		{
			beforeElement = m_dd.getElement( beforeValueName );
			if ( beforeElement == null )
			{
				throw new TaskDefinitionException( m_loader.format( "NULL_DATA_ELEMENT", new Object[] {beforeValueName} ) );
			}
		}

		boolean locked = true;
		try
		{
			m_renderer.requestDataDefinitionUpdateAndWait();
			// The new element is created and then registered with the listener together with its
			// descriptor.
			DataElement enumValue = DataUtilities.createValidValue( m_dd, enumElement, beforeElement, value );
			m_rendererListener.hashDescriptor( enumValue, value );
		}
		catch ( InterruptedException e )
		{
			locked = false;
		}
		finally
		{
			if ( locked )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}
	}


	/**
	 * Adds a row to an table.
	 * 
	 * @param name
	 *            the name of the table to which the row should be the added.
	 * @param row
	 *            the index at which the new row should be added. If index is equivalent to the number of rows, then
	 *            the row is appended to the end of the table.
	 * @param columns
	 *            the new rows element descriptions. Each row element descriptor describes a table item to add into the
	 *            row.
	 * @exception TaskDefinitionException
	 */
	public void addRow( String name, int row, ItemDescriptor[] columns ) throws TaskDefinitionException
	{
		DataElement table = m_dd.getElement( name );
		validateDataElement( table, name );
		if ( columns == null )
		{
			throw new TaskDefinitionException( m_loader.format( "NULL_ROW" ) );
		}

		int rowIndex = getTranslatedIndexForLargeTable( table, row );
		final DataElement[] rows = m_dd.getChildElements( table );
		// Accepts translated indices up to rows.length, which appends; larger values are rejected
		// with INSERT_TOO_LARGE.
		if ( rowIndex > rows.length )
		{
			throw new TaskDefinitionException( m_loader.format( "INSERT_TOO_LARGE", new Object[] {new Integer( rowIndex )} ) );
		}
		boolean locked = true;
		try
		{
			m_renderer.requestDataDefinitionUpdateAndWait();
			DataElement rowElement = null;
			DataElement columnElement = null;
			DataElement columnDef = null;
			int i;
			try
			{
				// Index 0, and indices past the last row, go through createRowElementBefore with
				// no reference row. Any other index inserts after rows[rowIndex-1]. With 3 rows,
				// rowIndex 2 follows rows[1] and takes position 2, and rowIndex 3 follows the last
				// row.
				if ( rowIndex > rows.length || rows == null || rowIndex == 0 )
				{
					rowElement = m_dd.createRowElementBefore( table, null, null );
				}
				else
				{
					rowElement = m_dd.createRowElementAfter( table, rows[rowIndex-1], null );
				}

				// The children of the row structure element are the column definitions, matched to
				// columns by position, so columns must not hold more entries than there are
				// definitions. When the table has no row structure element, every cell is created
				// with a null column definition.
				columnElement = m_dd.getRowStructureElement( table );

				for ( i = 0; i < columns.length; i++ )
				{
					if ( columnElement != null )
					{
						final DataElement[] columnDefs = m_dd.getChildElements( columnElement );
						columnDef = columnDefs[i];
					}
					DataElement modelElement = DataUtilities.createTableCell( m_dd, columnDef, rowElement, null, columns[i] );
					// Each cell's descriptor is registered with the listener against the new cell
					// element.
					m_rendererListener.hashDescriptor( modelElement, columns[i] );
				}
			}
			catch ( DataException e )
			{
				throw new TaskDefinitionException( e );
			}
		}
		catch ( InterruptedException e )
		{
			locked = false;
		}
		finally
		{
			if ( locked )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}
	}


	/**
	 * Adds a node to a tree. This method requires that elements specify a unique name on creation or after
	 * initialization.
	 * 
	 * @param name
	 *            the name of the tree to which the node should be the added.
	 * @param parent
	 *            the name of the element within which the new node should be added. If null, the node is added as a
	 *            child of 'name' parameter.
	 * @param before
	 *            the name of the element before which the new element should be added.
	 * @param node
	 *            the new node's element descriptor.
	 * @exception TaskDefinitionException
	 */
	public void addNode( String name, String parent, String before, NodeDescriptor node ) throws TaskDefinitionException
	{
		DataElement tree = m_dd.getElement( name );
		validateDataElement( tree, name );

		DataElement parentElement = tree;
		if ( parent != null )
		{
			parentElement = m_dd.getElement( parent );
			validateDataElement( parentElement, parent );
		}

		DataElement beforeElement = null;
		if ( before != null )
		{
			beforeElement = m_dd.getElement( before );
			validateDataElement( beforeElement, before );
		}

		boolean locked = true;
		try
		{
			m_renderer.requestDataDefinitionUpdateAndWait();
			DataElement nodeElement;
			if ( node.isLeaf() )
			{
				try
				{
					// Without a before element, the node is created through the After call with no
					// reference element; with one, it goes immediately before that element. Leaves
					// become string elements, and other nodes become node elements.
					nodeElement = ((before == null)?m_dd.createStringElementAfter( parentElement, beforeElement, node.getName() ):m_dd.createStringElementBefore( parentElement, beforeElement, node.getName() ) );
				}
				catch ( DataException e )
				{
					throw new TaskDefinitionException( e );
				}
			}
			else
			{
				try
				{
					nodeElement = ((before == null)?m_dd.createNodeElementAfter( parentElement, beforeElement, node.getName() ):m_dd.createNodeElementBefore( parentElement, beforeElement, node.getName() ) );
				}
				catch ( DataException e )
				{
					throw new TaskDefinitionException( e );
				}
			}

			// Attributes from the descriptor are applied after creation, and then the descriptor
			// is registered for the new element.
			DataUtilities.applyAttributes( m_dd, nodeElement, node );
			m_rendererListener.hashDescriptor( nodeElement, node );
		}
		catch ( InterruptedException e )
		{
			locked = false;
		}
		finally
		{
			if ( locked )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}
	}


	/**
	 * Adds an action. With the Swing renderer, no data definition update lock is taken when the target is an action
	 * element or a child of one.
	 * 
	 * @param name
	 *            the name of the element to which the action should be added.
	 * @param before
	 *            the name of the element before which the new action should be added.
	 * @param action
	 *            the action descriptor.
	 * @exception TaskDefinitionException
	 */
	public void addAction( String name, String before, ActionDescriptor action ) throws TaskDefinitionException
	{
		DataElement actionDest = m_dd.getElement( name );
		validateDataElement( actionDest, name );
		DataElement actionBefore = null;
		if ( before != null )
		{
			// The before name is not validated; an unknown name leaves actionBefore null.
			actionBefore = m_dd.getElement( before );
		}
		boolean locked = true;
		boolean lockRequired = true;
		// The lock is skipped only when the target or its parent has the tag at AUIMLTags[NODE] and
		// the renderer's class is exactly the Swing renderer named below. A subclass does not
		// match.
		if ( actionDest.getTagName().equals(UITags.AUIMLTags[UITags.NODE]) ||
		     m_dd.getParentElement( actionDest ).getTagName().equals(UITags.AUIMLTags[UITags.NODE])  )
		{
			if ( m_renderer.getClass().getName().equals( "com.ibm.aui.swing.SrSwingRenderer" ) )
			{
				lockRequired = false;
			}
		}
		try
		{
			if ( lockRequired )
			{
				m_renderer.requestDataDefinitionUpdateAndWait();
			}

			// The single action is wrapped in an array and created together with the listener.
			DataUtilities.createActions( m_dd, actionDest, actionBefore, new ActionDescriptor[] {action}, m_rendererListener );
		}
		catch ( InterruptedException e )
		{
			locked = false;
		}
		finally
		{
			// Released only when the lock was both required and actually taken.
			if ( locked && lockRequired )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}
	}


	/**
	 * Adds a group into the data definition as a child of the specified group, and before a specific group.
	 * 
	 * @param resourceName
	 *            the resource from which the new group is constructed.
	 * @param dataGroupName
	 *            the name of the group within the resource for which information will be used.
	 * @param name
	 *            the name of the newly added group in the data definition.
	 * @param dataObjects
	 *            an array of DataObject and DataBean objects used for element binding.
	 * @param parent
	 *            the name of the group within the data definition to which the new data definition should be the added.
	 * @param before
	 *            the name of the group before which the new data definition should be added. If the value is null, the
	 *            new data definition is added as the last child group.
	 * @exception TaskDefinitionException
	 * @exception TaskManagerException
	 */
	public void addGroup( 	String resourceName,
							String dataGroupName,
							String name,
							Object[] dataObjects,
							String parent,
							String before ) throws TaskDefinitionException, TaskManagerException
	{
		// A temporary manager built on the same user context loads the resource. Its locale is
		// null, so the context's locale applies.
		UserTaskManager tm = new UserTaskManager( resourceName,
											dataGroupName,
											dataObjects,
											null,
											m_userContext );
		// The temporary manager keeps dispose-on-termination at its default of true, so its
		// renderer and container are destroyed once the group is created, or its creation failed.
		try
		{
			addGroup( tm, dataGroupName, name, parent, before );
		}
		finally
		{
			tm.dispose();
		}
	}


	/**
	 * Adds a group into the data definition as a child of the specified group, and before a specific group.
	 * 
	 * @param reader
	 *            the reader used to construct the resource.
	 * @param defReader
	 *            the reader used to construct the application defined portion of the resource.
	 * @param properties
	 *            the properties object for the group.
	 * @param dataGroupName
	 *            the name of the group within the resource for which information will be used. Note that this name is
	 *            used in the resource binding, whereas 'name', from below, is the actual group label used in the
	 *            resulting AUIML.
	 * @param name
	 *            the name of the newly added group in the data definition.
	 * @param dataObjects
	 *            an array of DataObject and DataBean objects used for element binding.
	 * @param parent
	 *            the name of the group within the data definition to which the new data definition should be the added.
	 * @param before
	 *            the name of the group before which the new data definition should be added. If the value is null, the
	 *            new data definition is added as the last child group.
	 * @exception TaskDefinitionException
	 * @exception TaskManagerException
	 */
	public void addGroup( 	Reader reader,
							Reader defReader,
							Properties properties,
							String dataGroupName,
							String name,
							Object[] dataObjects,
							String parent,
							String before ) throws TaskDefinitionException, TaskManagerException
	{
		UserTaskManager tm = new UserTaskManager( reader,
												defReader,
												properties,
												dataGroupName,
												dataObjects,
												null,
												m_userContext );
		try
		{
			addGroup( tm, dataGroupName, name, parent, before );
		}
		finally
		{
			tm.dispose();
		}
	}


	/**
	 * Adds a group from another data definition into the groups container.
	 * 
	 * @param groupTaskManager
	 *            the task manager from which the group should be add.
	 * @param dataGroupName
	 *            the name of the group within the resource for which information will be used.
	 * @param name
	 *            the name of the newly added group in the data definition.
	 * @param parent
	 *            the name of the group within the data definition to which the new data definition should be the added.
	 * @param before
	 *            the name of the group before which the new data definition should be added. If the value is null, the
	 *            new data definition is added as the last child group.
	 * @exception TaskDefinitionException
	 */
	public void addGroup(	UserTaskManager groupTaskManager,
							String dataGroupName,
							String name,
							String parent,
							String before ) throws TaskDefinitionException
	{
		DataElement dataGroup = groupTaskManager.m_dd.getElement( dataGroupName );
		// Without a parent, the group goes directly under the root element.
		DataElement parentElt = m_dd.getRootElement();
		if ( parent != null )
		{
			parentElt = m_dd.getElement( parent );
			if ( parentElt == null )
			{
				throw new TaskDefinitionException( m_loader.format( "NULL_DATA_ELEMENT", new Object[] {parent} ) );
			}
		}
		DataElement beforeElt = null;
		if ( before != null )
		{
			beforeElt = m_dd.getElement( before );
			if ( beforeElt == null )
			{
				throw new TaskDefinitionException( m_loader.format( "NULL_DATA_ELEMENT", new Object[] {before} ) );
			}
		}
		try
		{
			if ( beforeElt != null )
			{
				m_dd.createGroupElementBefore( parentElt, beforeElt, dataGroup, name );
			}
			else
			{
				// Without a before element, the group is created through the After call with no
				// reference element, which the method documentation describes as the last child.
				m_dd.createGroupElementAfter( parentElt, null, dataGroup, name );
			}
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}

		// Merge the data objects. Beans from the incoming task are hashed into the scope
		// associated with the group.
		Object[] dataObjects = groupTaskManager.getDataObjects();
		if ( dataObjects != null )
		{
			for ( int i = 0; i < dataObjects.length; i++ )
			{
				m_dataObjects.add( dataObjects[i] );
				if ( dataObjects[i] instanceof DataBean )
				{
					// Beans are registered under the new group's name, so the listener scopes them
					// to that group.
					m_rendererListener.hashBeanScope( name, (DataBean)dataObjects[i] );
				}
			}
		}

		// Only a task already invoked is refreshed, and refreshContainer takes the update lock
		// itself.
		if ( isInvoked() )
		{
			refreshContainer( name );
		}

	}


	/**
	 * Removes an element from the data definition.
	 * 
	 * @param name
	 *            the name of the element to remove.
	 * @exception TaskDefinitionException
	 */
	private void removeElement( String name ) throws TaskDefinitionException
	{
		DataElement elt = m_dd.getElement( name );
		validateDataElement( elt, name );

		// Remove any descriptors attached to the element.
		m_rendererListener.removeChildDescriptors( m_dd, elt );

		boolean locked = true;
		try
		{
			m_renderer.requestDataDefinitionUpdateAndWait();

			try
			{
				m_dd.destroyDataElement( elt );
			}
			catch ( DataException de )
			{
				throw new TaskDefinitionException( de );
			}
		}
		catch ( InterruptedException ie )
		{
			locked = false;
		}
		finally
		{
			if ( locked )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}
	}


	/**
	 * Remove the enumeration value.
	 * 
	 * @param name
	 *            the name of the enumeration value.
	 * @exception TaskDefinitionException
	 */
	public void removeValidValue( String name ) throws TaskDefinitionException
	{
		removeElement( name );
	}


	/**
	 * Removes the node from the data definition. Any child elements of the node are also removed.
	 * <P>
	 * This operation requires that elements specify a unique name on creation or after initialization.
	 * 
	 * @param name
	 *            the name of the node to remove.
	 * @exception TaskDefinitionException
	 */
	public void removeNode( String name ) throws TaskDefinitionException
	{
		removeElement( name );
	}


	/**
	 * Removes the action from the data definition.
	 * 
	 * @param name
	 *            the name of the action to remove.
	 * @exception TaskDefinitionException
	 */
	public void removeAction( String name ) throws TaskDefinitionException
	{
		removeElement( name );
	}


	/**
	 * Removes a row from an table.
	 * 
	 * @param name
	 *            the name of the table from which the row should be removed.
	 * @param rowIndex
	 *            the index of the row that should be removed.
	 * @exception TaskDefinitionException
	 */
	public void removeRow( String name, int rowIndex ) throws TaskDefinitionException
	{
		DataElement tableGroup = m_dd.getElement( name );
		validateDataElement( tableGroup, name );

		// Translated for large tables, as in addRow and getRow.
		rowIndex = getTranslatedIndexForLargeTable( tableGroup, rowIndex );
		final DataElement[] rows = m_dd.getChildElements( tableGroup );
		if ( rowIndex >= rows.length )
		{
			throw new TaskDefinitionException( m_loader.format( "INDEX_OUT_OF_RANGE" ) );
		}

		// Remove any descriptors attached to the row.
		m_rendererListener.removeChildDescriptors( m_dd, rows[rowIndex] );

		boolean locked = true;
		try
		{
			m_renderer.requestDataDefinitionUpdateAndWait();
			try
			{
				m_dd.destroyDataElement( rows[rowIndex] );
			}
			catch ( DataException de )
			{
				throw new TaskDefinitionException( de );
			}
		}
		catch ( InterruptedException ie )
		{
			locked = false;
		}
		finally
		{
			if ( locked )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}
	}


	/**
	 * Removes a group from the data definition. Any children of the group are also removed.
	 * 
	 * @param name
	 *            the name of the group to remove.
	 * @exception TaskDefinitionException
	 */
	public void removeGroup( String name ) throws TaskDefinitionException
	{
		DataElement group = m_dd.getElement( name );

		validateDataElement( group, name );

		// Remove any descriptors attached to the element and its children.
		m_rendererListener.removeChildDescriptors( m_dd, group );

		boolean locked = true;
		try
		{
			m_renderer.requestDataDefinitionUpdateAndWait();
			try
			{
				m_dd.destroyDataElement( group );
			}
			catch ( DataException de )
			{
				throw new TaskDefinitionException( de );
			}
		}
		catch ( InterruptedException ie )
		{
			locked = false;
		}
		finally
		{
			if ( locked )
			{
				m_renderer.releaseDataDefinitionUpdate();
			}
		}
	}


	/**
	 * Adds a listener that is notified of task actions.
	 * 
	 * @param l
	 *            the listener to be added.
	 */
	public void addTaskActionListener( TaskActionListener l )
	{
		m_rendererListener.addActionListener( l );
	}


	/**
	 * Removes a listener that is notified of task actions.
	 * 
	 * @param l
	 *            the listener to be removed.
	 */
	public void removeTaskActionListener( TaskActionListener l )
	{
		m_rendererListener.removeActionListener( l );
	}


	/**
	 * Adds a listener that is notified during a commit (accept) action.
	 * 
	 * @param l
	 *            the TaskActionListener to be added.
	 */
	public void addCommitListener( TaskActionListener l )
	{
		m_rendererListener.addCommitListener( l );
	}


	/**
	 * Removes a listener that is notified during a commit (accept) action.
	 * 
	 * @param l
	 *            TaskActionListener to be removed
	 */
	public void removeCommitListener( TaskActionListener l )
	{
		m_rendererListener.removeCommitListener( l );
	}


	/**
	 * Adds a listener that is notified during a cancel action.
	 * 
	 * @param l
	 *            the new TaskActionListener to be added.
	 */
	public void addCancelListener( TaskActionListener l )
	{
		m_rendererListener.addCancelListener( l );
	}


	/**
	 * Removes a listener that is notified during a cancel action.
	 * 
	 * @param l
	 *            TaskActionListener to be removed
	 */
	public void removeCancelListener( TaskActionListener l )
	{
		m_rendererListener.removeCancelListener( l );
	}


	/**
	 * Sets the task help listener that will be notified of a help request for the current task.
	 * 
	 * @param l
	 *            TaskHelpListener that will receive help events generated by the current task.
	 */
	public void setTaskHelpListener( TaskHelpListener l )
	{
		// Help events reach the listener only after this call, and the listener is added to the
		// renderer again on every call.
		m_rendererListener.setHelpListener( l );
		m_renderer.addRendererHelpListener( m_rendererListener );
	}


	/**
	 * Adds a listener that is notified when an item is selected.
	 * 
	 * @param l
	 *            the listener to be added.
	 * @param elementName
	 *            the name of element upon which the listener is registered.
	 */
	public void addTaskSelectionListener( TaskSelectionListener l, String elementName )
	{
		m_rendererListener.addTaskSelectionListener( l, elementName );
	}


	/**
	 * Removes a listener for notification when an item is selected.
	 * 
	 * @param l
	 *            the listener to be removed.
	 * @param elementName
	 *            the name of element upon which the listener is registered.
	 */
	public void removeTaskSelectionListener( TaskSelectionListener l, String elementName )
	{
		m_rendererListener.removeTaskSelectionListener( l, elementName );
	}


	/**
	 * Adds the specified listener to receive notify complete events from the specified component element.
	 * 
	 * @param l
	 *            the listener to be added.
	 * @param elementName
	 *            the name of element upon which the listener is registered.
	 */
	public void addTaskNotifyCompleteListener( TaskNotifyCompleteListener l, String elementName )
	{
		m_rendererListener.addNotifyCompleteListener( l, elementName );
	}


	/**
	 * Removes the specified listener so that's it no longer receives notify complete events from the specified
	 * component element.
	 * 
	 * @param l
	 *            the listener to be removed.
	 * @param elementName
	 *            the name of element upon which the listener is registered.
	 */
	public void removeTaskNotifyCompleteListener( TaskNotifyCompleteListener l, String elementName )
	{
		m_rendererListener.removeNotifyCompleteListener( l, elementName );
	}

	/**
	 * Fires an action event
	 * 
	 * @param elementName
	 *            the name of the action to fire
	 * @throws TaskDefinitionException if an error occurs
	 * 
	 */
	public void fireAction ( String elementName ) throws TaskDefinitionException {
	    
        DataElement action = m_dd.getElement( elementName );
        validateDataElement( action, elementName );
        try {
            
		    /*
		     * Check for render (Base renderer only)
		     */
            if ( m_renderer instanceof BaseRenderer )
                ((BaseRenderer) m_renderer).fireAction( action );
            else
		        throw new TaskDefinitionException("This Operation is not Supported in the current environment");
        }
        catch (DataException de) {
            throw new TaskDefinitionException( de );
        }
        catch ( UnsupportedOperationException ue )
		{
			throw new TaskDefinitionException( ue );		
		}
	}


	/**
	 * Dispose of the renderer. How this operation is treated depends on the value of
	 * <CODE>m_disposeOnTerminate</CODE>.
	 */
	public void dispose()		
	{
		m_rendered = false;
		// With dispose-on-termination set, the renderer is disposed and the references are
		// dropped, so any later call that touches m_renderer fails and the task cannot be invoked
		// again. The container is destroyed only when m_rendererFactory is set. The constructors
		// that take another task manager never set it, so a container shared with that manager
		// survives.
		if ( m_disposeOnTerminate )
		{
			if ( m_renderer != null )
			{
				m_renderer.dispose();
			}
			if ( m_rendererContainer != null && m_rendererFactory != null )
			{
				m_rendererFactory.destroyRendererContainer( m_rendererContainer );
			}

			// Release the references.
			m_renderer = null;
			m_rendererFactory = null;
			m_rendererContainer = null;
		}
		else
		{
			// Without dispose-on-termination the renderer is only deactivated and kept, so invoke
			// may be called again. m_renderer must still be set here; an earlier dispose with the
			// property true has already cleared it.
			m_renderer.deactivate();
		}
	}


	/**
	 * Get an array of the DataObject and DataBean objects associated with this task manager.
	 * 
	 * @return an array of DataObjects and DataBeans for the task manager.
	 */
	public Object[] getDataObjects()
	{
		// Returns a new array each time; the data objects themselves are shared.
		Object[] dataObjects = new Object[m_dataObjects.size()];
		m_dataObjects.copyInto( dataObjects );
		return dataObjects;
	}


	/**
	 * Get the formatter for the element.
	 * 
	 * @param name
	 *            the name of the element.
	 * @return the formatter instance, or null if the element or its formatter attribute is not found.
	 */
	public DataFormatter getFormatter( String name )
	{
		DataElement elt = m_dd.getElement( name );
		if ( elt == null )
		{
			return null;
		}
		String value = null;
		try
		{
			// AUIMLAttribs[FORMAT_BINDING] holds the formatter's class name, as written by setFormatter, and
			// the listener resolves the formatter from that name.
			value = m_dd.getAttribute( elt, UITags.AUIMLAttribs[UITags.FORMAT_BINDING] );
		}
		catch ( DataException e )
		{
			// fillInStackTrace replaces the recorded trace with the current one before logging.
			e.fillInStackTrace();
			UtTrace.logError( e );
		}
		
		if ( value == null ) return null;
		return m_rendererListener.getFormatter( value );
	}


	/**
	 * Sets the formatter for the element. The formatter name is set as the class name of the formatter.
	 * 
	 * @param name
	 *            the name of the element.
	 * @param formatter
	 *            the formatter used for the element value.
	 * @param isMandatory
	 *            whether the element is mandatory.
	 */
	public void setFormatter( String name, DataFormatter formatter, boolean isMandatory )
	{
		DataElement elt = m_dd.getElement( name );
		if ( elt == null )
		{
			// An unknown element is ignored without any error.
			return;
		}
		try
		{
			m_dd.setAttribute( elt, UITags.AUIMLAttribs[UITags.MANDATORY], DataUtilities.getStringValue( isMandatory ) );
			m_dd.setAttribute( elt,
							UITags.AUIMLAttribs[UITags.FORMAT_BINDING],
							formatter.getClass().getName() );
		}
		catch ( DataException e )
		{
			e.fillInStackTrace();
			UtTrace.logError( e );
		}
		// The formatter is registered with the listener even when the attribute writes above
		// failed.
		m_rendererListener.addFormatter( formatter );
	}


	/**
	 * Scrolls the identified element container (table, selectable or tree) so that the given index is visible.
	 * 
	 * @param name
	 *            the name of the element.
	 * @param index
	 *            the index of the row to make visible
	 * @exception TaskDefinitionException
	 */
	public void ensureIndexIsVisible( String name, int index )
	{
		DataElement elt = m_dd.getElement( name );
		// This method declares no exceptions yet lets TaskDefinitionException escape, so that type
		// is unchecked. The throws clauses elsewhere document it without forcing callers to catch
		// it.
		validateDataElement( elt, name );
		try
		{
			// The index is written as a decimal string, so 42 becomes "42", without START-ROW
			// translation.
			m_dd.setStyleProperty( elt, "ROW-TO-MAKE-VISIBLE", String.valueOf( index ) );
		}
		catch ( DataException de )
		{
			throw new TaskDefinitionException( de );
		}
	}


	/**
	 * Serializes the data definition.
	 * 
	 * @exception java.io.IOException
	 */
	public void serialize() throws IOException
	{
		m_dd.serialize();
	}


	/**
	 * Returns the user interface technology on which the application is running, in upper case.
	 * 
	 * @return the user interface technology.
	 */
	static public String getTechnologyType()
	{
		return (new UILocateRenderer().getTechnology()).toUpperCase();
	}


	/**
	 * Helper method to report incorrect element name. Check if there is an element with similar name and report that
	 * to the developer as a suggestion.
	 */
	protected void validateDataElement( DataElement elt, String name ) throws TaskDefinitionException
	{
		// Fails with NULL_DATA_ELEMENT when the lookup found nothing. It adds a line for each
		// element in the whole definition whose name contains the requested one.
		if ( elt == null )
		{
			String message = m_loader.format( "NULL_DATA_ELEMENT", new Object[] {name} );
			String suggestions = findName( new DataElement[] {m_dd.getRootElement()}, name );
			if ( !suggestions.equals( "" ) )
			{
				message += ("\n" + suggestions);
			}
			throw new TaskDefinitionException( message );
		}
	}


	/**
	 * Depth-first search over the entire tree from the given elements. The match is a
	 * case-sensitive substring test, so "city" suggests "cityField" but not "CityField". An
	 * element whose name cannot be read is skipped, but its children are still searched.
	 */
	private String findName( DataElement[] elements, String name )
	{
		String result = "";
		if ( elements == null ) return result;
		for ( int i = 0; i < elements.length; i++ )
		{
			try
			{
				String attrName = elements[i].getName();
				if ( attrName != null && attrName.indexOf( name ) > -1 )
				{
					result += ("Similar name '" + attrName + "' exists \n");
				}
			}
			catch ( DataException de )
			{
			}
			result += findName( m_dd.getChildElements( elements[i] ), name );
		}
		return result;
	}


	/**
	 * Handles children before their parent, refreshing or storing each named element; null entries
	 * are skipped.
	 */
	private void walkTree( String[] startNodes, boolean doRefresh ) throws IllegalUserDataException
	{
		for ( int i = 0; i < startNodes.length; i++ )
		{
			if ( startNodes[i] != null )
			{
				String[] children = getChildElementNames( startNodes[i] );
				if ( children != null )
				{
					walkTree( children, doRefresh );
					if ( doRefresh )
					{
						refreshElement( startNodes[i] );
					}
					else
					{
						storeElement( startNodes[i] );
					}
				}
			}
		}
	}


	/**
	 * Converts a caller's row index into a position among the rows loaded in the data definition.
	 * Only tables whose LARGE-DATASET style property is true are shifted, by START-ROW (default
	 * 0). With START-ROW 100, row 105 becomes 5, and row 99 fails with INDEX_TOO_SMALL reporting
	 * 99. Other tables get the index back unchanged.
	 */
	private int getTranslatedIndexForLargeTable( DataElement table, int selectedRow ) throws TaskDefinitionException
	{
		int translatedRowIndex = selectedRow;
		boolean isLargeDD = DataUtilities.isAttributeTrue(
				m_dd.getStyleProperty( table, "LARGE-DATASET" ),
				false );
		if ( isLargeDD )
		{
			int startRow = DataUtilities.getIntStyleProperty( m_dd,
													table,
													"START-ROW",
													0 );
			int tableRowIndex = selectedRow - startRow;
			if ( tableRowIndex < 0 )
			{
				throw new TaskDefinitionException( m_loader.format( "INDEX_TOO_SMALL", new Object[] {new Integer( tableRowIndex + startRow )} ) );
			}
			translatedRowIndex = tableRowIndex;
		}
		return translatedRowIndex;
	}


	/**
	 * Joins the indices with a leading space, so {2, 5, 9} gives " 2 5 9", and null gives an empty
	 * string. The tokenizer in generateSelectedRowsVector skips the leading space, so the two
	 * formats round-trip.
	 */
	private String generateSelectedRowsString( int[] selectedRowsIndices )
	{
		String selectedRowsString = "";
		if ( selectedRowsIndices == null )
		{
			return selectedRowsString;
		}
		for ( int i = 0; i < selectedRowsIndices.length; i++ )
		{
			selectedRowsString += " " + selectedRowsIndices[i];
		}
		return selectedRowsString;
	}


	/**
	 * Parses the format written by generateSelectedRowsString; null or blank input gives an empty
	 * vector. A token that is not an integer throws NumberFormatException.
	 */
	private Vector generateSelectedRowsVector( String selectedRowsString )
	{
		Vector selectedRowsVector = new Vector();
		if ( selectedRowsString == null )
		{
			return selectedRowsVector;
		}
		StringTokenizer selectedRowsTokens = new StringTokenizer( selectedRowsString );

		while ( selectedRowsTokens.hasMoreTokens() )
		{
			selectedRowsVector.addElement( new Integer( selectedRowsTokens.nextToken() ) );
		}
		return selectedRowsVector;
	}


	/**
	 * Reads the container from the renderer rather than from m_rendererContainer, so it needs a
	 * live renderer.
	 */
	public RendererContainer getRendererContainer()
	{
		return m_renderer.getRendererContainer();
	}


	static private String Copyright()
	{
		return "(C)Copyright IBM Corp. 2000, 2001";
	}
}
