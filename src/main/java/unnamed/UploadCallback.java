/*
 * Handles the result of an upload started by UploadRunnable. On success it stores the returned
 * value as the url of every message whose path matches the uploaded file, asks the active handler
 * to refresh, and sends the chat message to the server. In every case it then sets flag 2 if
 * sending succeeded and 1 otherwise, saves the flag, and marks the matching entries under the
 * shared message lock, posting a code 15 message for each match.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

public final class UploadCallback implements FileUploader.UploadCallback {
	private UploadRunnable task;
	
	UploadCallback(UploadRunnable task){
		this.task = task;
	}

	@Override
	public final void onResult(boolean success, String fileName) {
		// 上传状态实时变化
		Message msg2 = new Message();
		msg2.what = 15;
		boolean Success = false;
		if(success){// 上传文件成功
			// Any exception from the url update or the server call leaves Success false, so the
			// message is recorded as failed (flag 1).
			try {
				 
					// 遍历当前聊天窗口的消息
					synchronized (GroupChatActivity.getMessageLock()) {
						for (int i = 0; i < GroupChatActivity.getMessages(task.activity).size(); i++) {
							// 如果path地址匹配
							if (!TextUtils.isEmpty(
									((MessageEntity) GroupChatActivity.getMessages(task.activity).get(i)).getPath()) &&
									((MessageEntity) GroupChatActivity.getMessages(task.activity).get(i)).getPath()
									.equals(task.file.getPath())) {
								((MessageEntity) GroupChatActivity.getMessages(task.activity).get(i)).setUrl(fileName);// 保存附件url
							}
						}
					}
				
				if (GroupChatActivity.activeHandler != null) {
					// One empty code 15 message is sent after the url loop, even if no entry
					// matched.
					GroupChatActivity.activeHandler.sendEmptyMessage(15);
				}

				// 调用发送消息的接口
				Success = GroupChatActivity.sendMessageToServer(task.activity,task.groupId,
						task.index, task.messages, task.message);
			} catch (Exception e) {
				e.getMessage();
			}
		}
		if(Success){// 发送成功
			task.message.setSendFlag(2);
		}else{// 发送失败
			task.message.setSendFlag(1);
		}
		// 保存作为历史记录
		
		GroupChatActivity.updateSendFlag(task.message,
				GroupChatActivity.getLoginId(task.activity), task.activity);

		// The path comparison repeats the one above, so the same entries that received the url now
		// receive the flag.
		synchronized (GroupChatActivity.getMessageLock()) {
			for (int i = 0; i < GroupChatActivity.getMessages(task.activity).size(); i++) {
				String path = ((MessageEntity) GroupChatActivity.getMessages(task.activity).get(i)).getPath();
				String mpath = task.file.getPath();
				// 如果path地址匹配
				if (!TextUtils.isEmpty(
						((MessageEntity) GroupChatActivity.getMessages(task.activity).get(i)).getPath()) &&
						((MessageEntity) GroupChatActivity.getMessages(task.activity).get(i)).getPath()
						.equals(task.file.getPath())) {
					
					if(Success){
						((MessageEntity) GroupChatActivity.getMessages(task.activity).get(i)).setSendFlag(2);
					}else{
						((MessageEntity) GroupChatActivity.getMessages(task.activity).get(i)).setSendFlag(1);
					}
					if (GroupChatActivity.activeHandler != null) {
						GroupChatActivity.activeHandler.sendMessage(Message.obtain(msg2));
					}

				}
			}
		}
	}

	public UploadCallback() {
	}
}
