/*
 * Resends a text message on a worker thread for MessageMenuClickListener, reading the activity and
 * entity from it. The task sets send flag 3 and posts message 15, sends synchronously, then sets
 * flag 2 and writes it through MessageDao on success, or sets flag 1 on failure. The same flag is
 * copied under the activity lock onto each list entry matching on fromID, chatID and msgID, and
 * each match posts message 15.
 */
package unnamed;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

final class ResendMessageTask implements Runnable {
    /**
     * The entity is shared with the menu listener, so flag changes here are visible through it.
     */
    private MessageMenuClickListener clickListener;

    ResendMessageTask(MessageMenuClickListener listener) {
        super();
        clickListener = listener;
    }

    @Override
    public final void run() {
        try {
            clickListener.entity.setSendFlag(3);
            if (SingleChatActivity.chatHandler != null) {
                SingleChatActivity.chatHandler.sendEmptyMessage(15);
            }
            // Its boolean result picks the flag used both for the entity and for the matching list
            // entries below.
            final boolean success = SingleChatActivity.sendMessageSync(clickListener.activity, clickListener.entity, SingleChatActivity.getSelfNickName(clickListener.activity));
            if (success) {
                clickListener.entity.setSendFlag(2);
                // Only a success is written through MessageDao; a failed flag of 1 is set in
                // memory only.
                MessageDao.updateSendFlag(clickListener.entity, SingleChatActivity.getUserId(clickListener.activity), SingleChatActivity.getActivity(clickListener.activity));
            } else {
                clickListener.entity.setSendFlag(1);
            }
            synchronized (SingleChatActivity.getLock()) {
                for (int j = 0; j < SingleChatActivity.getMessages(clickListener.activity).size(); j++) {
                    if (((MessageEntity) SingleChatActivity.getMessages(clickListener.activity).get(j)).getFromID() == clickListener.entity.getFromID()
                            && ((MessageEntity) SingleChatActivity.getMessages(clickListener.activity).get(j)).getChatID() == clickListener.entity.getChatID()
                            && ((MessageEntity) SingleChatActivity.getMessages(clickListener.activity).get(j)).getMsgID() == clickListener.entity.getMsgID()) {
                        // The list entries are set separately from clickListener.entity, so the
                        // displayed item gets the outcome even when it is a different object.
                        if (success) {
                            ((MessageEntity) SingleChatActivity.getMessages(clickListener.activity).get(j)).setSendFlag(2);
                        } else {
                            ((MessageEntity) SingleChatActivity.getMessages(clickListener.activity).get(j)).setSendFlag(1);
                        }
                        if(SingleChatActivity.chatHandler!=null){
                            SingleChatActivity.chatHandler.sendEmptyMessage(15);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // An exception while the message is still flagged as sending marks it as failed and
            // refreshes the list; a flag already set by the outcome is kept.
            ex.getMessage();
            if (clickListener.entity.getSendFlag() == 3) {
                clickListener.entity.setSendFlag(1);
                if (SingleChatActivity.chatHandler != null) {
                    SingleChatActivity.chatHandler.sendEmptyMessage(15);
                }
            }
        }
    }
}
