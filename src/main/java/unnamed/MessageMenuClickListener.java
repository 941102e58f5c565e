/*
 * Acts on the popup menu for a text message. Item 0 removes the message from the shared list and
 * saves the new last message. Item 1 copies the text to the clipboard. Item 2 runs a
 * ResendMessageTask on a shared thread pool. The activity and entity fields are package-visible
 * because ResendMessageTask reads them through this listener.
 */
package unnamed;

import android.content.ClipData;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.util.concurrent.Executors;

/**
 * 文本消息列表菜单点击监听器
 * @See AdapterView.OnItemClickListener
 */
public final class MessageMenuClickListener implements AdapterView.OnItemClickListener {
    /**
     * Read by ResendMessageTask on a pool thread after this listener has returned.
     */
    final SingleChatActivity activity;
    final MessageEntity entity;

    public MessageMenuClickListener(SingleChatActivity activity, MessageEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 删除消息
        if (position == 0){
            SingleChatActivity.persist(activity, entity);
            // The removal loop and the later read of the last message take the same lock in two
            // separate blocks, so the list can change between them.
            synchronized (SingleChatActivity.getLock()) {
                for (int j = 0; j < SingleChatActivity.getMessages(activity).size(); j++) {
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
                if(SingleChatActivity.getMessages(activity).size() > 0){
                    try {
                        save = (MessageEntity) SingleChatActivity.getMessages(activity).get(SingleChatActivity.getMessages(activity).size() - 1);
                    } catch (Exception e) {
                        // Returning here skips the dismiss at the end, leaving the dialog open.
                        return;
                    }
                }
            }
            SingleChatActivity context = SingleChatActivity.getActivity(activity);
            int flagChatId = SingleChatActivity.getUserId(activity);
            if (null != save) {
                MessageStore.save(context, save, flagChatId);
            }

        // 复制消息
        } else if (position == 1) {
            // "text" is only the clip's label; the copied content is the message text alone.
            ClipData clip = ClipData.newPlainText("text", entity.getText());
            SingleChatActivity.getClipboardManager(activity).setPrimaryClip(clip);

        // 重传消息
        } else if(position == 2){
            // The pool is created on the shared ExecutorHolder by the first resend and reused by
            // later ones.
            ExecutorHolder holder = ExecutorHolder.getInstance();
            ResendMessageTask task = new ResendMessageTask(this);
            if (holder.executorService == null) {
                holder.executorService = Executors.newCachedThreadPool();
            }
            holder.executorService.execute(task);
        }
        // For item 2 the dialog closes at once, while the resend finishes later on the pool
        // thread.
        activity.popupDialog.dismiss();
    }
}
