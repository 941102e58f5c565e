/*
 * Runnable that dismisses the dialog held by a LocationSendTask; that dialog must be non-null when
 * it runs.
 */
package unnamed;

import com.ralnevio.ui.team.PublicChatActivity;

public final class ChatDismissRunnable implements Runnable {

    private PublicChatActivity.LocationSendTask holder;

    public ChatDismissRunnable(PublicChatActivity.LocationSendTask sendStatusHolder) {
        this.holder = sendStatusHolder;
    }

    @Override
    public final void run() {
        holder.dialog.dismiss();
    }
}
