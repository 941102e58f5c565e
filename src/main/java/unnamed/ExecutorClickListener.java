/*
 * Click handler that hands a ClickRunnable built around this listener to the ExecutorHolder's
 * shared executor, creating a cached thread pool on first use; the runnable reads targetId and
 * adapter back from here.
 */
package unnamed;

import android.view.View;

import java.util.concurrent.Executors;

final class ExecutorClickListener implements View.OnClickListener {

	ExecutorClickListener(AddFriendAdapter addfriendadapter, int id) {
        adapter = addfriendadapter;
        targetId = id;
    }

    @Override
    public final void onClick(View view) {
        ExecutorHolder executorholder = ExecutorHolder.getInstance();
        Runnable runnable = new ClickRunnable(this);
        if (executorholder.executorService == null)
            executorholder.executorService = Executors.newCachedThreadPool();
        executorholder.executorService.execute(runnable);
    }

    final AddFriendAdapter adapter;
    final int targetId;
}
