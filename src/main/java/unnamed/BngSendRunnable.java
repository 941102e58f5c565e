/*
 * Sends the task's mode data with the given list through the write activity's account. Any
 * exception is printed, and the run ends without reporting failure back.
 */
package unnamed;

import com.ralnevio.ui.bangbang.WriteBngActivity;

import java.util.ArrayList;

public final class BngSendRunnable implements Runnable
{
    private WriteBngActivity.SaveBngTask task;
    private ArrayList list;
    
    public BngSendRunnable(WriteBngActivity.SaveBngTask saveBngTask, ArrayList sendList)
    {
        this.task = saveBngTask;
        this.list = sendList;
    }
    
    public final void run()
    {
        try
        {
            WriteBngActivity.getAccount(this.task.activity).send(WriteBngActivity.SaveBngTask.getBngMode(this.task), this.list);
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
    }
}
