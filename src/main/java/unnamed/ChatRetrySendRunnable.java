/*
 * Runnable that uploads a voice entity through PublicChatActivity.uploadVoice, using the activity
 * held by a SendImagesTask.
 */
package unnamed;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

public final class ChatRetrySendRunnable implements Runnable {

    private PublicChatActivity.SendImagesTask holder;
    private TeamMsgEntity entity;

    public ChatRetrySendRunnable(PublicChatActivity.SendImagesTask task, TeamMsgEntity entity) {
        this.holder = task;
        this.entity = entity;
    }

    @Override
    public final void run() {
        try {
            PublicChatActivity.uploadVoice(holder.outer, entity);
        } catch (Exception e) {
            entity.setSendFlag(1);
            TeamMessageDao.updateSendFlag(entity, PublicChatActivity
                    .getFcid(holder.outer), holder.activity);
            e.getMessage();
        }
    }
}
