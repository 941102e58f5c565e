package unnamed;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

/**
 * Sends one text message to the group: it is shown and stored as sending (flag 3), then flagged
 * 2 when the server took it and 1 when not.
 */
public final class SendTextRunnable implements Runnable {
    private GroupChatActivity activity;
    private String text;

    public SendTextRunnable(GroupChatActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        MessageEntity msg = new MessageEntity();
        msg.setChatID(GroupChatActivity.getGroupId(activity));
        msg.setChatName(GroupChatActivity.getChatName(activity));
        msg.setText(text);
        msg.setType(0);
        msg.setDate(GroupChatActivity.currentTimestamp());
        msg.setFromID(GroupChatActivity.getLoginId(activity));
        msg.setToID("");
        msg.setSendFlag(3);
        msg.setGroupFlag(1);
        msg.setGroupFrom(GroupChatActivity.getGroupFlag(activity));
        msg.setuName(GroupChatActivity.getNickname(activity));
        msg.setMsgID(System.currentTimeMillis());
        if (GroupChatActivity.activeHandler != null) {
            GroupChatActivity.activeHandler.obtainMessage(16, msg).sendToTarget();
        }
        GroupChatActivity.insertMessage(activity, msg);
        boolean sent = GroupChatActivity.sendMessageToServer(activity, GroupChatActivity.getGroupId(activity),
                GroupChatActivity.getOwnerCid(activity), GroupChatActivity.getTopMemberIds(activity), msg);
        synchronized (GroupChatActivity.getMessageLock()) {
            msg.setSendFlag(sent ? 2 : 1);
        }
        GroupChatActivity.updateSendFlag(msg, GroupChatActivity.getLoginId(activity), activity);
        if (GroupChatActivity.activeHandler != null) {
            GroupChatActivity.activeHandler.sendEmptyMessage(15);
        }
    }
}
