package unnamed;

import com.ralnevio.ui.team.PublicChatActivity;

public final class ChatDismissRunnable implements Runnable {

    private PublicChatActivity.SendStatusHolder holder;

    public ChatDismissRunnable(PublicChatActivity.SendStatusHolder sendStatusHolder) {
        this.holder = sendStatusHolder;
    }

    @Override
    public final void run() {
        holder.dialog.dismiss();
    }
}
