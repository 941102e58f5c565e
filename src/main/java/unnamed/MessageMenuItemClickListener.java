/*
 * Handles a choice from the per-message menu of PublicChatActivity. Position 0 deletes the
 * message, position 1 opens its content in the image viewer, and position 2 resends it only when
 * its send flag is 1. Deleting removes the stored message, any file at the path held in its
 * content, and every cached copy matching all four ids. It then posts what 15 to the active
 * handler and updates the notice from the new last cached message. The progress dialog is
 * dismissed afterwards on every path except a failed read of that last message.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.message.TeamMsgEntity;
import com.ralnevio.ui.team.PublicChatActivity;

import java.io.File;

/**
 * Callback for when a message item is selected.
 */
public final class MessageMenuItemClickListener implements AdapterView.OnItemClickListener {

    private PublicChatActivity activity;
    private TeamMsgEntity entity;

    public MessageMenuItemClickListener(PublicChatActivity activity, TeamMsgEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            PublicChatActivity.deleteMessage(activity, this.entity);
            String content;
            File file;
            // Content is tried as a file path; the file is deleted only when one exists there.
            if ((file = new File(content = this.entity.getContent())).exists()) {
                file.delete();
            }

            synchronized (PublicChatActivity.getLock()) {

                for (int i = 0; i < PublicChatActivity.getMessages(activity).size(); ++i) {
                    if (((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).getfCID() == this.entity.getfCID() && ((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).getTcID() == this.entity.getTcID() && ((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).getTmID() == this.entity.getTmID() && ((TeamMsgEntity) PublicChatActivity.getMessages(activity).get(i)).getMsgID() == this.entity.getMsgID()) {
                        // The post-decrement keeps i on the element that slid into the removed
                        // slot, so adjacent duplicates are all removed.
                        PublicChatActivity.getMessages(activity).remove(i--);
                    }
                }

            }

            if (PublicChatActivity.activeHandler != null) {
                PublicChatActivity.activeHandler.obtainMessage(15).sendToTarget();
            }

            TeamMsgEntity lastEntity;
            synchronized (PublicChatActivity.getLock()) {
                if (PublicChatActivity.getMessages(activity).size() > 0) {
                    try {
                        lastEntity = (TeamMsgEntity) PublicChatActivity.getMessages(activity).get(PublicChatActivity.getMessages(activity).size() - 1);
                    } catch (Exception e) {
                        // Returning here skips the progress dialog dismissal at the end of the
                        // method.
                        return;
                    }
                } else {
                    lastEntity = null;
                }
            }

            PublicChatActivity chatActivity = PublicChatActivity.getActivity(activity);
            int fcid = PublicChatActivity.getFcid(activity);
            if (lastEntity != null) {
                NoticeStore.updateNotice(chatActivity, lastEntity, fcid);
            }
        } else if (position == 1) {
            PublicChatActivity.showImageViewer(activity, this.entity.getContent());
        } else if (position == 2 && this.entity.getSendFlag() == 1) {
            PublicChatActivity.sendVoiceFile(activity, this.entity);
        }

        PublicChatActivity.getProgressDialog(activity).dismiss();
    }

}
