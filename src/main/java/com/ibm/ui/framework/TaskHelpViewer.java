package com.ibm.ui.framework;

import com.ibm.aui.BaseRenderer;

import java.net.URL;

/**
 * Displays help information through the renderer of a {@link UserTaskManager}.
 */

public class TaskHelpViewer
{

   /**
    * Displays the help information at the given URL.
    */

   public void displayInformation(
      UserTaskManager utm,
      URL url)
   {
      // Throws IllegalArgumentException for a null manager and UnsupportedOperationException when
      // its renderer is not a BaseRenderer.
      getBaseRenderer(utm).displayInformation(url);
   }


   /**
    * Displays the given help topic at the given URL.
    */
   public void displayInformation(
      UserTaskManager utm,
      URL url, String topic)
   {
      getBaseRenderer(utm).displayInformation(url, topic);
   }


   /**
    * Displays the help information for the given topic ID.
    */
   public void displayInformation(UserTaskManager utm, String topicID, String assemblyID)
   {
      getBaseRenderer(utm).displayInformation(topicID, assemblyID);
   }

   /**
    * Displays the help information for the given topic ID.
    */
   public void displayInformation(UserTaskManager utm, String topicID)
   {
      getBaseRenderer(utm).displayInformation(topicID);
   }


   /**
    * Passes the given HTML to the renderer for display.
    */
   public void displayHTML(UserTaskManager utm, String topicID, String assemblyID)
   {
      // The topic and assembly IDs are passed unchanged to the renderer.
      getBaseRenderer(utm).displayHTML(topicID, assemblyID);
   }

   /**
    * Help can only be shown when the task manager's renderer is a BaseRenderer.
    */
   private BaseRenderer getBaseRenderer(UserTaskManager utm)
   {
      // Checked first so a null manager gives a clear message rather than a NullPointerException
      // on the field read.
      if(utm == null)
      {
         throw new IllegalArgumentException("Parameter 'utm' cannot be null");
      }
      else if(utm.m_renderer instanceof BaseRenderer)
      {
         // Reads the manager's renderer field directly, so this class must stay in the same
         // package as UserTaskManager.
         return(BaseRenderer)utm.m_renderer;
      }
      else
      {
         throw new UnsupportedOperationException(
            "The current renderering environment does not support programmer initiated help invocation");
      }
   }


}
