/*
 * Runnable that uploads a photo message for the chat activity held by a PhotoImportTask, using the
 * user's own nick name. If the upload throws, it sets the message's send flag to 1 and stores that
 * flag through MessageDao.
 */
package unnamed;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

public final class ResendMessageTask3
    implements Runnable
{

    private com.ralnevio.ui.chat.SingleChatActivity.PhotoImportTask holder;
    private MessageEntity message;

    public final void run()
    {
        try
        {
            SingleChatActivity.uploadPhoto(holder.activity, message, SingleChatActivity.getSelfNickName(holder.activity));
        }
        catch (Exception exception)
        {
            exception.getMessage();
            // The flag must be set on the entity first, because updateSendFlag then persists the
            // entity.
            message.setSendFlag(1);
            MessageDao.updateSendFlag(message, SingleChatActivity.getUserId(holder.activity), holder.activity);
        }
    }

    public ResendMessageTask3(com.ralnevio.ui.chat.SingleChatActivity.PhotoImportTask photoimporttask, MessageEntity messageentity)
    {
        holder = photoimporttask;
        message = messageentity;
    }
}
