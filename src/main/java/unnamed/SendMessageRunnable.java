/*
 * Sends one text message for the chat screen. It builds the message, posts it to the chat handler
 * and saves it, then sends it synchronously and records the outcome. The send flag goes from 3
 * while sending to 2 on success or 1 on failure. That flag is written both through MessageDao and
 * to the matching entries in the activity's list, under the activity lock. Handler message 16
 * carries the new message, and 15 follows each flag change in the list.
 */
package unnamed;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

public final class SendMessageRunnable implements Runnable
{
    private SingleChatActivity activity;
    private String text;
    
    public SendMessageRunnable(SingleChatActivity chatActivity, String msgText)
    {
        this.activity = chatActivity;
        this.text = msgText;
    }
    
    public final void run()
    {
        MessageEntity msg = new MessageEntity();
        msg.setChatID(SingleChatActivity.getChatId(this.activity));
        msg.setChatName(SingleChatActivity.getChatName(this.activity));
        msg.setText(this.text);
        msg.setType(0);
        msg.setDate(SingleChatActivity.currentTimeString());
        msg.setFromID(SingleChatActivity.getUserId(this.activity));
        // The recipient ID is the chat ID as a string.
        msg.setToID("" + SingleChatActivity.getChatId(this.activity));
        msg.setSendFlag(3);
        // The current time in milliseconds becomes the message ID; with the sender and chat IDs,
        // it lets the loop below find this message again.
        msg.setMsgID(System.currentTimeMillis());
        msg.setGroupFlag(0);
        
        // The handler is static and may be null; the save below still records the message.
        if (SingleChatActivity.chatHandler != null)
        {
            SingleChatActivity.chatHandler.obtainMessage(16, msg).sendToTarget();
        }
        
        SingleChatActivity.saveAndNotify(this.activity, msg);
        try
        {
            boolean success;
            try
            {
                // A thrown exception counts the same as a false result, so the message is marked
                // failed.
                success = SingleChatActivity.sendMessageSync(this.activity, msg, SingleChatActivity.getSelfNickName(this.activity));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                success = false;
            }
            
            if (!success)
                msg.setSendFlag(1);
            else
                msg.setSendFlag(2);
            
            MessageDao.updateSendFlag(msg, SingleChatActivity.getUserId(this.activity), SingleChatActivity.getActivity(this.activity));
            
            synchronized (SingleChatActivity.getLock())
            {
                // Every entry matching sender, chat and message ID is updated, not just the first,
                // and each match sends message 15.
                for (int i = 0; i < SingleChatActivity.getMessages(this.activity).size(); i++)
                {
                    if (((MessageEntity) SingleChatActivity.getMessages(this.activity).get(i)).getFromID() == msg.getFromID() && ((MessageEntity) SingleChatActivity.getMessages(this.activity).get(i)).getChatID() == msg.getChatID() && ((MessageEntity) SingleChatActivity.getMessages(this.activity).get(i)).getMsgID() == msg.getMsgID())
                    {
                        if (success)
                            ((MessageEntity) SingleChatActivity.getMessages(this.activity).get(i)).setSendFlag(2);
                        else
                            ((MessageEntity) SingleChatActivity.getMessages(this.activity).get(i)).setSendFlag(1);
                        if (SingleChatActivity.chatHandler != null)
                            SingleChatActivity.chatHandler.sendEmptyMessage(15);
                    }
                }
            }
            return;
        }
        catch (Exception e)
        {
            // If updating the outcome throws, the error is only printed.
            e.printStackTrace();
            return;
        }
    }
}
