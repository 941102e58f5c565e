package unnamed;

import com.ralnevio.ui.team.PublicChatActivity;

public final class ChatResendRunnable implements Runnable {
    private PublicChatActivity.ResendArgs holder;

    public ChatResendRunnable(PublicChatActivity.ResendArgs args) {
        this.holder = args;
    }

    @Override
    public final void run() {
        TeamMessageDao.markMessagesRead(PublicChatActivity.getActivity(holder.outer),
                holder.fcid, holder.teamId, holder.topicId);
    }
}
