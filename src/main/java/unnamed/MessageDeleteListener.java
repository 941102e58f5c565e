/*
 * Acts on the popup menu for an image message in the chat screen. Item 0 runs the same delete path
 * as the other message menus, but removes the local image file named by getPath. Item 1 opens the
 * image at the message's URL. Item 2 uploads the message again only when its send flag is 1. The
 * popup dialog is dismissed after each item, except when the delete path returns early.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.io.File;

/**
 * 图片消息列表菜单点击监听器
 * @See AdapterView.OnItemClickListener
 */
public final class MessageDeleteListener implements AdapterView.OnItemClickListener {
    // 图片消息列表弹出菜单点击监听器
    private SingleChatActivity activity;
    private MessageEntity entity;

    public MessageDeleteListener(SingleChatActivity activity, MessageEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 删除消息
        if (position == 0 ){
            SingleChatActivity.persist(activity, entity);

            // 删除存储在本地的图片资源文件
            String clientUrl = entity.getPath();
            // Only an existing file is deleted; the message is still removed from the list if the
            // file is already gone.
            File file = new File(clientUrl);
            if (file.exists()) {
                file.delete();
            }

            synchronized (SingleChatActivity.getLock()) {
                for (int j = 0; j < SingleChatActivity.getMessages(activity).size(); j++) {
                    // Entries are matched on fromID, chatID and msgID together, the same key the
                    // other menu listeners use.
                    if (((MessageEntity) SingleChatActivity.getMessages(activity).get(j)).getFromID() == entity.getFromID() &&
                            ((MessageEntity) SingleChatActivity.getMessages(activity).get(j)).getChatID() == entity.getChatID() &&
                            ((MessageEntity) SingleChatActivity.getMessages(activity).get(j)).getMsgID() == entity.getMsgID()) {
                        SingleChatActivity.getMessages(activity).remove(j);
                    }
                }
            }

            if(SingleChatActivity.chatHandler != null){
                SingleChatActivity.chatHandler.obtainMessage(15).sendToTarget();
            }

            // The last remaining message is read under the lock but saved outside it, together
            // with the activity's user id.
            MessageEntity save = null;
            synchronized (SingleChatActivity.getLock()) {
                if (SingleChatActivity.getMessages(activity).size() > 0) {
                    try {
                        save = (MessageEntity) SingleChatActivity.getMessages(activity).get(SingleChatActivity.getMessages(activity).size() - 1);
                    } catch (Exception e) {
                        // An exception while reading the last entry returns before the dismiss at
                        // the end, leaving the dialog open.
                        return;
                    }
                }
            }
            SingleChatActivity context = SingleChatActivity.getActivity(activity);
            int flagChatId = SingleChatActivity.getUserId(activity);
            if (null != save) {
                MessageStore.save(context, save, flagChatId);
            }

        // 查看消息
        } else if(position == 1) {
            // Opens the remote URL from getUrl rather than the local path used for deletion.
            SingleChatActivity.openImage(activity, entity.getUrl());

        // 重传消息
        } else if(position == 2 && entity.getSendFlag() == 1){
            // The upload is passed the user's own nickname. At any other send flag, item 2 only
            // closes the dialog.
            SingleChatActivity.uploadInBackground(activity, entity, SingleChatActivity.getSelfNickName(activity));
        }
        activity.popupDialog.dismiss();
    }
}
