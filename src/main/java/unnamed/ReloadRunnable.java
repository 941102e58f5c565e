package unnamed;

import com.ralnevio.ui.groupchat.GroupChatActivity;

/**
 * Lets the group chat load older pages once its first page has settled.
 */
public final class ReloadRunnable implements Runnable {
    private GroupChatActivity.LoadHistoryTask task;

    public ReloadRunnable(GroupChatActivity.LoadHistoryTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
        }
        task.getActivity().canLoadMore = true;
    }
}
