package example;

import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

/**
 * The library's example: runs the task of example/Customer.auiml on a CustomerBean, and prints
 * what was saved when the user presses OK.
 */
public class CustomerExample
{
    public static void main(String[] args) throws TaskManagerException
    {
        final CustomerBean bean = new CustomerBean();
        UserTaskManager task = new UserTaskManager("example.Customer", "Customer", new Object[] {bean}, null);
        // Loads the beans before invoke, so the task reads the loaded values.
        task.initializeDataBeans();
        task.addCommitListener(new TaskActionListener()
        {
            public void actionPerformed(TaskActionEvent event)
            {
                // bean is final so that the anonymous listener can use it; this prints the values
                // stored at commit.
                System.out.println("Saved: " + bean);
            }
        });
        task.addCancelListener(new TaskActionListener()
        {
            public void actionPerformed(TaskActionEvent event)
            {
                System.out.println("Cancelled");
            }
        });
        task.invoke();
    }
}
