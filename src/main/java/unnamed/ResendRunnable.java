/*
 * Resends a failed message. It posts what 16 with the entity to the active handler, calls
 * refreshEntity, and sends the entity to the server. The outcome is recorded as send flag 2 on
 * success or 1 on failure, both through TeamMessageDao and on every cached message matching all
 * four ids. Each match also posts what 15 to the active handler.
 */
package unnamed;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

/**
 * Task for resending messages that failed to send.
 */
public final class ResendRunnable implements Runnable {

    private PublicChatActivity activity;
    private TeamMsgEntity entity;

    public ResendRunnable(PublicChatActivity activity, TeamMsgEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void run() {
        if (PublicChatActivity.activeHandler != null) {
            PublicChatActivity.activeHandler.obtainMessage(16, this.entity).sendToTarget();
        }

        PublicChatActivity.refreshEntity(activity, this.entity);

        try {
            boolean sent;
            // The boolean from sendToServer decides the flag: true gives 2, false gives 1.
            if (!(sent = PublicChatActivity.sendToServer(activity, this.entity))) {
                this.entity.setSendFlag(1);
            } else {
                this.entity.setSendFlag(2);
            }

            this.entity.getSendFlag();
            TeamMessageDao.updateSendFlag(this.entity, PublicChatActivity.getFcid(activity), PublicChatActivity.getActivity(activity));

            // The cached list is scanned under the shared lock; matching entries are updated in
            // place, never removed.
            synchronized (PublicChatActivity.getLock()) {
                for (int i = 0; i < PublicChatActivity.getMessages(activity).size(); ++i) {
                    if (((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).getfCID() == this.entity.getfCID() && ((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).getTcID() == this.entity.getTcID() && ((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).getTmID() == this.entity.getTmID() && ((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).getMsgID() == this.entity.getMsgID()) {
                        if (sent) {
                            ((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).setSendFlag(2);
                        } else {
                            ((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).setSendFlag(1);
                        }

                        if (PublicChatActivity.activeHandler != null) {
                            PublicChatActivity.activeHandler.sendEmptyMessage(15);
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any exception from sending, storing or the scan is printed and swallowed, so flags
            // keep whatever value they last received.
            e.printStackTrace();
        }
    }
}
