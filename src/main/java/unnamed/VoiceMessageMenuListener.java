/*
 * Acts on the popup menu for a voice message. Item 0 stops playback if this message is playing,
 * then runs the delete path the other menus share: persist, delete the local audio file, remove
 * matching list entries under the activity lock, post message 15 and save the new last message.
 * Item 1 re-uploads the audio only when the send flag is 1. The dialog is dismissed afterwards
 * unless the delete path returns early.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.io.File;

/**
 * 音频消息菜单点击监听器
 * @See AdapterView.OnItemClickListener
 */
public final class VoiceMessageMenuListener implements AdapterView.OnItemClickListener {
    private SingleChatActivity activity;
    private MessageEntity entity;

    public VoiceMessageMenuListener(SingleChatActivity activity, MessageEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 删除消息
        if (position == 0){
            // 停止音频播放
            if (entity.getPlay()) {
                // Playback is stopped before the file is deleted. The play flag is then cleared
                // and the adapter is told its data changed.
                SingleChatActivity.getAudioRecorder(activity).stopPlayback();
                entity.setPlay(false);
                SingleChatActivity.getAdapter(activity).notifyDataSetChanged();
            }
            SingleChatActivity.persist(activity, entity);

            // 删除存储在本地的音频文件
            String clientUrl = entity.getPath();
            // The path comes from getPath, and only an existing file is deleted.
            File file = new File(clientUrl);
            if (file.exists()) {
                file.delete();
            }

            synchronized (SingleChatActivity.getLock()) {
                for (int j = 0; j < SingleChatActivity.getMessages(activity).size(); j++) {
                    // Entries are matched on fromID, chatID and msgID together, as in the other
                    // menu listeners.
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

            MessageEntity save = null;
            synchronized (SingleChatActivity.getLock()) {
                if (SingleChatActivity.getMessages(activity).size() > 0) {
                    try {
                        save = (MessageEntity) SingleChatActivity.getMessages(activity).get(SingleChatActivity.getMessages(activity).size() - 1);
                    } catch (Exception e) {
                        // Returning here skips the dismiss at the end, so the dialog stays open.
                        return;
                    }
                }
            }
            SingleChatActivity context = SingleChatActivity.getActivity(activity);
            int flagChatId = SingleChatActivity.getUserId(activity);
            // save is null when the list became empty, and then nothing is stored.
            if (null != save) {
                MessageStore.save(context, save, flagChatId);
            }

        // 重传消息
        }else if(position == 1 && entity.getSendFlag() == 1){
            // The existing recording is uploaded with the user's own nickname. At any other flag,
            // item 1 only closes the dialog.
            SingleChatActivity.uploadAudioDirect(activity, entity, SingleChatActivity.getSelfNickName(activity));
        }
        activity.popupDialog.dismiss();
    }
}
