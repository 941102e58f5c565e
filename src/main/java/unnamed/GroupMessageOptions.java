package unnamed;

import android.content.ClipData;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

/**
 * What the option lists of a long-pressed group message do: delete, copy and resend.
 */
final class GroupMessageOptions {
    private GroupMessageOptions() {
    }

    static void delete(GroupChatActivity activity, MessageEntity item) {
        MessageDao.deleteMessage(item, GroupChatActivity.getLoginId(activity), GroupChatActivity.getSelf(activity));
        synchronized (GroupChatActivity.getMessageLock()) {
            GroupChatActivity.getMessages(activity).remove(item);
        }
        GroupChatActivity.getAdapter(activity).notifyDataSetChanged();
    }

    static void copy(GroupChatActivity activity, MessageEntity item) {
        GroupChatActivity.getClipboard(activity).setPrimaryClip(ClipData.newPlainText("text", item.getText()));
    }

    static void resendText(final GroupChatActivity activity, final MessageEntity item) {
        synchronized (GroupChatActivity.getMessageLock()) {
            item.setSendFlag(3);
        }
        GroupChatActivity.getAdapter(activity).notifyDataSetChanged();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent = GroupChatActivity.sendMessageToServer(activity, GroupChatActivity.getGroupId(activity),
                        GroupChatActivity.getOwnerCid(activity), GroupChatActivity.getTopMemberIds(activity), item);
                synchronized (GroupChatActivity.getMessageLock()) {
                    item.setSendFlag(sent ? 2 : 1);
                }
                GroupChatActivity.updateSendFlag(item, GroupChatActivity.getLoginId(activity), activity);
                if (GroupChatActivity.activeHandler != null) {
                    GroupChatActivity.activeHandler.sendEmptyMessage(15);
                }
            }
        }).start();
    }

    static void dismiss(GroupChatActivity activity) {
        if (GroupChatActivity.getActionDialog(activity) != null) {
            GroupChatActivity.getActionDialog(activity).dismiss();
        }
    }
}
