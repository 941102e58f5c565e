/*
 * Runnable that shows a short toast with the team_chat_exceed_28rd_notice_sessage string on the
 * activity owning a LocationSendTask. Showing a toast needs a Looper thread, typically the main
 * one.
 */
package unnamed;

import android.widget.Toast;

import com.ralnevio.ui.team.PublicChatActivity;

public final class ChatToastRunnable implements Runnable {

    private PublicChatActivity.LocationSendTask holder;

    public ChatToastRunnable(PublicChatActivity.LocationSendTask sendStatusHolder) {
        this.holder = sendStatusHolder;
    }

    @Override
    public final void run() {
        CustomToast.makeToast(PublicChatActivity.getActivity(holder.outer),
                R.string.team_chat_exceed_28rd_notice_sessage,
                Toast.LENGTH_SHORT).show();
    }
}
