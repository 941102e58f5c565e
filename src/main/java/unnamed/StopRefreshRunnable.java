/*
 * Clears the refreshing state of the layout that MyBngFragment.getRefreshLayout returns for the
 * task's owner fragment.
 */
package unnamed;

import com.ralnevio.ui.bangbang.MyBngFragment;

public final class StopRefreshRunnable
    implements Runnable
{
    private MyBngFragment.RefreshTask task;

    public StopRefreshRunnable(MyBngFragment.RefreshTask refreshtask)
    {
        task = refreshtask;
    }

    public final void run()
    {
        MyBngFragment.getRefreshLayout(task.owner).setRefreshing(false);
    }
}
