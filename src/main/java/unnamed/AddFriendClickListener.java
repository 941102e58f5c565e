/*
 * Click handler for an AddFriendAdapter row. It runs a RemoteCallRunnable on the shared
 * ExecutorHolder pool, creating a cached thread pool on first use. It then tells AddFriendActivity
 * which row was clicked and refreshes the adapter.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralnevio.ui.msg.AddFriendActivity;

import java.util.concurrent.Executors;

final class AddFriendClickListener implements View.OnClickListener
{
    final AddFriendAdapter adapter;
    final int position;

    AddFriendClickListener(AddFriendAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view)
    {
        ExecutorHolder executorHolder = ExecutorHolder.getInstance();
        RemoteCallRunnable task = new RemoteCallRunnable(this);
        if (executorHolder.executorService == null)
            executorHolder.executorService = Executors.newCachedThreadPool();
        executorHolder.executorService.execute(task);
        if (AddFriendActivity.instance != null)
        {
            Message message = new Message();
            // Message 161 carries the clicked position as an Integer; it is not sent when no
            // AddFriendActivity instance exists.
            message.what = 161;
            message.obj = Integer.valueOf(this.position);
            AddFriendActivity.instance.sendMessage(message);
        }
        this.adapter.notifyDataSetChanged();
    }
}
