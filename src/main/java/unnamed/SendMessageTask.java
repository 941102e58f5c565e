package unnamed;

import android.content.Context;

import com.ralnevio.ui.chat.SingleChatActivity;

public final class SendMessageTask implements Runnable {
    private  SingleChatActivity.InitialLoadTask loadTask;

    public SendMessageTask(SingleChatActivity.InitialLoadTask initialLoadTask) {
        this.loadTask = initialLoadTask;
    }

    /**
     * Marks the messages between fromId and toId as read, using the owning activity as context.
     */
    @Override
    public final void run() {
        MessageDao.markMessagesRead((Context) SingleChatActivity.getActivity(loadTask.owner), loadTask.fromId, loadTask.toId, 0);
        
    }

}
