package com.ibm.ui.framework;

import com.ibm.aui.UserContext;
import com.ibm.ui.util.UtClassLoader;
import com.ibm.ui.util.UtResourceLoader;
import com.ibm.ui.util.UtTrace;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Locale;
import java.util.Properties;

/**
 * This is a utility class that acts as a wrapper for
 * popup message dialogs.
 */ 
public class TaskMessage {

    /** MRI class loader. */
    private UtResourceLoader m_loader = new UtResourceLoader("com.ibm.ui.framework.UIMRI");

    /** Message log resource class loader. */
    protected UtResourceLoader m_messages = new UtResourceLoader("com.ibm.ui.framework.UIlogMessages");

    /** Error alert. */
    public static final int ERROR = 1;
    
    /** Information alert. */
    public static final int INFORMATION = 2;
    
    /** Warning alert. */
    public static final int WARNING = 3;

    /** Question alert. */
    public static final int QUESTION = 4;
    
    /** Plain alert. */
    public static final int PLAIN = 5;


    

    /** The user task manager that created the dialog. */
    private UserTaskManager m_parent;
    
    /** Message. */
    private String m_message;
    
    /** Message type. */
    private int m_type;
    
    /** Display options. */
    private String[] m_options;
    
    /** Default. */
    private String m_initial;
    
    /** Message to be displayed in the message dialog title bar. */
    private String m_title;
    
    /** Message displayer. */
    private UserTaskManager m_userTaskManager;
    
    /** The option the user selected.  -1 indicates nothing is selected. */
    private int m_selectedOption = -1;
    
    /** The prefix to each option listed in the AUIML. */
    private static final String START_BUTTON_ELEMENT_NAME = "Button";

    /** The length of the prefix to each option listed in the AUIML. */
    private static final int START_BUTTON_ELEMENT_NAME_LENGTH = START_BUTTON_ELEMENT_NAME.length();

    /** The optimum number of characters per line. */
    private static final int OPTIMUM_LINE_LENGTH = 30;

    /** The directory containing the windows image files */
    private static final String IMAGE_BASE = "com/sun/java/swing/plaf/windows/icons/";

    /** The image file for an error message */
    private static final String ERROR_IMAGE_FILE = IMAGE_BASE + "Error.gif";

    /** The image file for a warning message */
    private static final String WARN_IMAGE_FILE = IMAGE_BASE + "Warn.gif";

    /** The image file for an information message */
    private static final String INFORM_IMAGE_FILE = IMAGE_BASE + "Inform.gif";

    /** The image file for a question message */
    private static final String QUESTION_IMAGE_FILE = IMAGE_BASE + "Question.gif";

    /** Properties file with layout information. */
    private Properties m_properties = new Properties();


    /**
     * Creates a new <code>TaskMessage</code> with the specified message and type.
     *
     * @param   i_utm     		The parent user task manager that displays the dialog.
     * @param   i_message       The message to be displayed.
     * @param   i_type          Type of message box to display (error, information,
     *                          warning, question, plain).
     */
    public TaskMessage(UserTaskManager i_utm, String i_message, int i_type) {
        // The parent is checked before anything else so that a missing task manager fails fast
        // with a localized message instead of failing later in invoke().
        super();
        
        m_parent = i_utm;

        if (m_parent == null) {
            throw new IllegalArgumentException(m_messages.format("TASK_MESSAGE_NULL_PARENT"));
        }
        
        // The message is escaped once here. getAUIML() inserts m_message into the markup
        // unchanged, so text set another way must already be escaped.
        m_message = escapeCharacters(i_message);
        m_type = i_type;
        // Only the five alert constants (1 to 5) are accepted. Any other value is rejected here,
        // so the switch in getAUIML() never reaches its default branch for a constructed instance.
        if (m_type != TaskMessage.ERROR && m_type != TaskMessage.INFORMATION && 
            m_type != TaskMessage.WARNING && m_type != TaskMessage.QUESTION  &&
            m_type != TaskMessage.PLAIN) {
                throw new IllegalArgumentException(m_messages.format("TASK_MESSAGE_INVALID_TYPE"));
        }
        
        // process the locale if set
        Locale locale = i_utm.getLocale();
        // The task manager's locale is applied first. The user context locale below replaces it
        // when present, so the user context wins.
        if (locale != null) {
            m_loader = new UtResourceLoader("com.ibm.ui.framework.UIMRI", locale);
        }
                
        // see if the user context has a locale
        if(i_utm.getUserContext() != null && (i_utm.getUserContext() instanceof UserContext)) {
            Locale userLocale = ((UserContext)i_utm.getUserContext()).getLocale();
            if (userLocale != null) {
                m_loader = new UtResourceLoader("com.ibm.ui.framework.UIMRI", userLocale);
            }
        }
               
    }


    /**
     * Creates a new <code>TaskMessage</code> with the specified message, 
     * type, options, and initial value.
     *
     * @param   i_utm    the parent <code>UserTaskManager</code>
     * @param   i_message       The message to be displayed.
     * @param   i_type          Type of message box to display (error, information,
     *                          warning, question, plain).
     * @param   i_options       Buttons to be displayed on message dialog.
     * @param   i_initial       Default button selected on message dialog.
     */
    public TaskMessage(UserTaskManager i_utm, 
                       String i_message, 
                       int i_type, 
                       String[] i_options, 
                       String i_initial) {
        // The options array is kept by reference and is not escaped here. Each option is escaped
        // while the markup is built, and m_initial is compared against the raw option text.
        this(i_utm, i_message, i_type);
        m_options = i_options;
        m_initial = i_initial;
    }



    /**
     * Creates a new <code>TaskMessage</code> with the specified title, message,
     * type, options, and initial value.
     *
     * @param   i_utm    the parent <code>UserTaskManager</code>
     * @param   i_message       The message to be displayed.
     * @param   i_title         Message to be displayed in title of message box.
     * @param   i_type          Type of message box to display (error, information,
     *                          warning, question, plain).
     * @param   i_options       Buttons to be displayed on message dialog.
     * @param   i_initial       Default button selected on message dialog.
     */
    public TaskMessage(UserTaskManager i_utm, 
                       String i_message, 
                       String i_title, 
                       int i_type, 
                       String[] i_options, 
                       String i_initial) { 
        this(i_utm, i_message, i_type, i_options, i_initial);
        // The title is escaped after delegation; the chained constructors leave m_title null.
        m_title = escapeCharacters(i_title);
    }



    /**
     * Run this message.
     *
     * @return  <code>0</code> if no option buttons were specified, otherwise
     *          the index of the button pressed; <code>-1</code> if nothing
     *          was selected or there is no parent.
     */
    public int invoke() {
        
        try {
            // getAUIML() also fills m_properties as a side effect. It must therefore run before
            // the UserTaskManager is built with those properties, or the layout entries would be
            // missing.
            StringReader AUIMLReader = new StringReader(getAUIML());
            Object parentUserContext = null;
            if (m_parent != null) {
                parentUserContext = m_parent.getUserContext();
            }
            m_userTaskManager = new UserTaskManager(AUIMLReader, 
                                                    null,
                                                    m_properties,
                                                    "Panel1", 
                                                    null,
                                                    null,
                                                    m_parent);

            // Commit maps the action name back to an option index. For example, "Button2" minus
            // the 6-character "Button" prefix gives 2. With no options, the single button is
            // "Button1" but the result is 0.
            m_userTaskManager.addCommitListener (new TaskActionListener() {
                public void actionPerformed(TaskActionEvent action) {
                    if (m_options == null) { 
                        m_selectedOption = 0; 
                    } else {
                        m_selectedOption = new Integer(action.getElementName().substring(START_BUTTON_ELEMENT_NAME_LENGTH)).intValue();
                    }
                }
            });
                
            m_userTaskManager.invoke();
                
        } catch (TaskManagerException e) {
            // On a task manager failure the selection is left untouched, which is -1 unless a
            // commit already set it.
            UtTrace.logError(e.getMessage());
        }
        
        // return the index of the selected button, or -1 without a parent
        if (m_parent == null) {
            return -1;
        } else {
            return m_selectedOption;
        }

    }


    /**
     * Determines if this message is currently invoked.
     *
     * @return <code>true</code> if invoked, <code>false</code> otherwise.
     */
    public boolean isInvoked() {
        if (m_userTaskManager != null) {
            return m_userTaskManager.isInvoked();
        } else {
            return false;
        }
    }
    
    
    /**
     * Dispose of this message.
     */
    public void dispose() {
        if (m_userTaskManager != null) {
            m_userTaskManager.dispose();
        }
    }
    
    
    /**
     * Creates AUIML for this message.
     *
     * @return      The AUIML for this message.
     */
    private String getAUIML() {
        String auiml = "<AUIML VERSION=\"AUIML:1.2\">\n   " +
                       "<DATA-GROUP NAME=\"Panel1\">\n";

        // add title to auiml
        if (m_title != null) {
             auiml += "       <CAPTION>\n" +
                      "           <META-TEXT>" + m_title + "</META-TEXT>\n" +
                      "       </CAPTION>\n";
        }
                          
        // open AUIML group
        auiml += "      <GROUP NAME=\"$AUIMLTop\">\n" +
                 "         <GROUP NAME=\"Area1\">\n";

        // message text, empty if none was given
        String message = "";
        if (m_message != null ) {
            message = m_message;
        }

        // determine number of lines in message based on length per line
        int numberLines = message.length();
        // Integer division gives the label height in lines. For example, 75 characters / 30 = 2,
        // and anything under 30 characters gives 0.
        numberLines = numberLines / OPTIMUM_LINE_LENGTH;
        
        // add message to item group area
        auiml += "            <STRING NAME=\"Text1\" READ-ONLY=\"TRUE\">\n";
        
        
        // AUIML does not do multilines, populate using properties
        m_properties.put("@Panel1.Text1", "CELL:1,0;CONTROL-TYPE:LABEL;" +
                                       "OPTIMUM-SIZE:" + numberLines + ";" +
                                           "OPTIMUM-LENGTH:" + OPTIMUM_LINE_LENGTH + ";");
        // The caption sits in cell 0,0 and the text in cell 1,0 of a 2 by 2 panel, so the icon
        // appears beside the message.
        m_properties.put("@Panel1.Text1.CAPTION", "CELL:0,0;");
        m_properties.put("@Panel1", "ROWS:2;COLUMNS:2;");

        String imageName = null;
        // PLAIN, and any type without an image, produce no icon caption.
        switch (this.m_type) {
            case ERROR :
                imageName = ERROR_IMAGE_FILE;
                break;
            case WARNING :
                imageName = WARN_IMAGE_FILE;
                break;
            case INFORMATION :
                imageName = INFORM_IMAGE_FILE;
                break;
            case PLAIN :
                imageName = null;
                break;
            case QUESTION :
                imageName = QUESTION_IMAGE_FILE;
                break;
            default :
                break;
        }
        
        // only use the image if it can be found
        InputStream is = null;
        // The resource is opened only to test that it exists and is closed straight away. If it
        // cannot be found, the icon is dropped rather than referenced.
        if (imageName != null) {
            is = new UtClassLoader().getResourceAsStream(imageName);
        }
        if (is != null) {
            try {
                is.close();
            } catch (IOException ioe) {
                // ignore
            }
        } else {
            imageName = null;
        }
        if (imageName != null) {
            auiml = auiml + "<CAPTION>\n" +
                            "    <META-IMAGE SRC=\"" + imageName + "\"/>\n" +
                            "</CAPTION>\n";
        }
        
        auiml += "               <VALUE>" + message + "</VALUE>\n" +
                 "            </STRING>\n";
            
        // close group area
        auiml += "         </GROUP>\n";
        
        // add button(s)
        auiml += "         <GROUP NAME=\"Area2\">\n";
        // Each option becomes an action named "Button" plus its index, which the commit listener
        // relies on to recover the index. The area gets one column per option.
        if (m_options != null) {
            
            // AUIML does not do multiple columns, populate using properties
            m_properties.put("@Panel1.Area2", 
                             "ANCHOR:CENTER;ROWS:1;FILL:NONE;CELL:0,1;COLSPAN:0;HELPGEN:FALSE;" + "COLUMNS:" + m_options.length + ";");

            for (int i = 0; i < m_options.length; i++) {
                String defaultString = "";
                // Every option equal to m_initial is marked default, so duplicates all get
                // DEFAULT. A null m_initial marks none. Option entries must not be null.
                if (m_options[i].equals(m_initial)) {
                    defaultString = " DEFAULT=\"TRUE\" ";
                }
                String buttonName = START_BUTTON_ELEMENT_NAME + i;
                auiml += "            <ACTION NAME=\"" + buttonName + "\" TYPE=\"COMPLETE\"" + defaultString + ">\n" +
                         "               <CAPTION>\n" +
                         "                   <META-TEXT>" + escapeCharacters(m_options[i]) +  "</META-TEXT>\n" +
                         "               </CAPTION>\n" +
                         "            </ACTION>\n";
                // Buttons are laid out left to right, with option i in cell i,0.
                m_properties.put("@Panel1." + buttonName, "CONSOLE-CONTRIBUTION:TRUE;CELL:" + i + ",0;");
            }   
        } else {
            // add default button
            auiml += "            <ACTION NAME=\"Button1\" TYPE=\"COMPLETE\">\n" +
                     "               <CAPTION>\n" +
                     "                   <META-TEXT>" + m_loader.format("OK") +  "</META-TEXT>\n" +
                     "               </CAPTION>\n" +
                     "            </ACTION>\n";
            m_properties.put("@Panel1.Button1", "CONSOLE-CONTRIBUTION:TRUE;CELL:0,0;");
            m_properties.put("@Panel1.Area2", 
                             "ANCHOR:CENTER;ROWS:1;FILL:NONE;CELL:0,1;COLSPAN:0;HELPGEN:FALSE;" + "COLUMNS:1;");
        }
        auiml += "         </GROUP>\n";

        // close group
        auiml += "      </GROUP>\n" +
                 "   </DATA-GROUP>\n" +
                 "</AUIML>\n";

        return auiml;
    }

    /**
     * Escape characters with special meaning in auiml
     * 
     * @param unEscaped Unescaped text
     * @return Escaped text
     */
    private String escapeCharacters(String unEscaped) {
        // Null passes through unchanged, so an absent message or title stays null.
        if (unEscaped == null) {
            return unEscaped;
        }
        
        // Only <, > and & are replaced; quotes are left as they are. For example, "a<b" becomes
        // "a&lt;b".
        String escaped = "";
        for (int i = 0; i < unEscaped.length(); i++) {
            char unEscapedChar = unEscaped.charAt(i);
            
            switch (unEscapedChar) {
                case '<' :
                    escaped = escaped + "&lt;";
                    break;
                case '>' :
                    escaped = escaped + "&gt;";
                    break;
                case '&' :
                    escaped = escaped + "&amp;";
                    break;
                default :
                    escaped = escaped + unEscapedChar;
                    break;
            }
        }
        
        return escaped;
    }

    private static String Copyright() {
        return "(C)Copyright Example Vendor 2000, 2001";
    } 
}
