/*
 * Runnable that sends a chat entity through PublicChatActivity.uploadPhoto, using the activity
 * held by a PublicChatHandler.
 */
package unnamed;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

final class ChatMessageSendRunnable implements Runnable {

    private PublicChatHandler host;
    private TeamMsgEntity entity;

    ChatMessageSendRunnable(final PublicChatHandler host, TeamMsgEntity entity) {
        this.host = host;
        this.entity = entity;
    }

    @Override
    public void run() {
        try {
            PublicChatActivity.uploadPhoto(host.activity, entity);
        } catch (Exception e) {
            entity.setSendFlag(1);
            TeamMessageDao.updateSendFlag(entity, PublicChatActivity
                            .getFcid(host.activity),
                    PublicChatActivity.getActivity(host.activity));
        }
    }
}
