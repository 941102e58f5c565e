/*
 * Runnable that calls PublicChatActivity.resetRecordViewFor on its activity, so that reset can be
 * posted to run later.
 */
package unnamed;

import com.ralnevio.ui.team.PublicChatActivity;

public final class ChatUpdateRunnable implements Runnable {

    private PublicChatActivity activity;

    public ChatUpdateRunnable(PublicChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PublicChatActivity.resetRecordViewFor(activity);
    }
}
