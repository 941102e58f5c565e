/*
 * Subtracts the unread count MessageDao reports for the open chat's user and chat id from
 * ChanceApplication's current state. For example, a state of 7 with 3 unread becomes 4.
 */
package unnamed;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.home.ChanceApplication;

public final class ScoreUpdateTask implements Runnable {
    private SingleChatActivity activity;

    public ScoreUpdateTask(SingleChatActivity singleChatActivity) {
        this.activity = singleChatActivity;
    }

    @Override
    public final void run() {
        ChanceApplication.setCurrentState(ChanceApplication.getCurrentState()
                - MessageDao.countUnread(SingleChatActivity.getActivity(this.activity),
                        SingleChatActivity.getUserId(this.activity),
                        SingleChatActivity.getChatId(this.activity), 0));
    }
}
