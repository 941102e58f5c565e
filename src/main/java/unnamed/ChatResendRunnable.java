/*
 * Runnable that marks a conversation's messages as read through TeamMessageDao, taking the
 * activity, fcid, team id and topic id from a LoadMessagesTask.
 */
package unnamed;

import com.ralnevio.ui.team.PublicChatActivity;

public final class ChatResendRunnable implements Runnable {
    private PublicChatActivity.LoadMessagesTask holder;

    public ChatResendRunnable(PublicChatActivity.LoadMessagesTask args) {
        this.holder = args;
    }

    @Override
    public final void run() {
        TeamMessageDao.markMessagesRead(PublicChatActivity.getActivity(holder.outer),
                holder.fcid, holder.teamId, holder.topicId);
    }
}
