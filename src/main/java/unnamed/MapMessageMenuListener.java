/*
 * Acts on the popup menu shown for a map message in the chat screen. Item 1 deletes the message:
 * it calls persist, deletes the local map file, removes matching entries from the shared message
 * list under the activity lock, sends message 15 to chatHandler and stores the new last message
 * through MessageStore.save. Item 0 sends message 9 to chatHandler with the message's position.
 * The popup dialog is dismissed at the end unless the delete path returns early.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.io.File;

/**
 * 地图消息列表菜单点击监听器
 * @See AdapterView.OnItemClickListener
 */
public final class MapMessageMenuListener implements AdapterView.OnItemClickListener {
    private SingleChatActivity activity;
    private MessageEntity entity;

    public MapMessageMenuListener(SingleChatActivity activity, MessageEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 删除消息 (the menu's second item, after "view location")
        if (position == 1){
            SingleChatActivity.persist(activity, entity);

            // 删除存储在本地的地图文件
            String clientUrl = entity.getMapUrl();
            // The file comes from getMapUrl, and only an existing file is deleted.
            File file = new File(clientUrl);
            if (file.exists()) {
                file.delete();
            }
            synchronized (SingleChatActivity.getLock()) {
                for (int j = 0; j < SingleChatActivity.getMessages(activity).size(); j++) {
                    // A list entry matches when fromID, chatID and msgID all equal the tapped
                    // entity's; no other field is compared.
                    if (((MessageEntity) SingleChatActivity.getMessages(activity).get(j)).getFromID() == entity.getFromID() &&
                            ((MessageEntity) SingleChatActivity.getMessages(activity).get(j)).getChatID() == entity.getChatID() &&
                            ((MessageEntity) SingleChatActivity.getMessages(activity).get(j)).getMsgID() == entity.getMsgID()) {
                        SingleChatActivity.getMessages(activity).remove(j);
                    }
                }
            }
            // Message 15 is sent only after the list lock is released.
            if(SingleChatActivity.chatHandler != null){
                SingleChatActivity.chatHandler.obtainMessage(15).sendToTarget();
            }

            // Once the entry is removed, whatever message now sits last in the list is saved. If
            // the list is empty, save stays null and nothing is stored.
            MessageEntity save = null;
            synchronized (SingleChatActivity.getLock()) {
                if (SingleChatActivity.getMessages(activity).size() > 0) {
                    try {
                        save = (MessageEntity) SingleChatActivity.getMessages(activity).get(SingleChatActivity.getMessages(activity).size() - 1);
                    } catch (Exception e) {
                        // Returning here also skips the dismiss at the end, so the popup dialog
                        // stays open.
                        return;
                    }
                }
            }
            SingleChatActivity context = SingleChatActivity.getActivity(activity);
            // The activity's user id is passed to MessageStore.save together with the last
            // message.
            int flagChatId = SingleChatActivity.getUserId(activity);
            if (null != save) {
                MessageStore.save(context, save, flagChatId);
            }

        // 地图消息点击，查看地址位置
        }else if(position == 0){
            Message message = new Message();
            // arg1 is one past the message's index, as the map picture's tap gives it; nothing is
            // sent when the handler is null.
            message.arg1 = SingleChatActivity.getMessages(activity).indexOf(entity) + 1;
            message.what = 9;
            if (SingleChatActivity.chatHandler != null) {
                SingleChatActivity.chatHandler.sendMessage(message);
            }
        }
        // This runs for any position, including positions with no action.
        activity.popupDialog.dismiss();
    }
}
