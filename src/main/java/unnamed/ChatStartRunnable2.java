/*
 * Runnable that marks the messages of the current chat as read, taking the context, user id and
 * chat id from the activity held by its ChatHandler.
 */
package unnamed;

import android.content.Context;

import com.ralnevio.ui.chat.SingleChatActivity;

final class ChatStartRunnable2 implements Runnable {
    private ChatHandler host;

    ChatStartRunnable2(ChatHandler chathandler) {
        super();
        host = chathandler;
    }

    @Override
    public final void run() {
        // The activity is read from host each time run executes, so it must be set before then.
        MessageDao.markMessagesRead((Context) SingleChatActivity.getActivity(host.activity), SingleChatActivity.getUserId(host.activity), SingleChatActivity.getChatId(host.activity), 0);
    }
}
