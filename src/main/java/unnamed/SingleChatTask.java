/*
 * Runnable that, when run, resets the record UI of the chat activity it holds through a static
 * call.
 */
package unnamed;

import com.ralnevio.ui.chat.SingleChatActivity;

public final class SingleChatTask implements Runnable {

    private SingleChatActivity activity;

    public SingleChatTask(SingleChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SingleChatActivity.resetRecordUi(activity);
    }
}
