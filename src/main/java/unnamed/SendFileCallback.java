/*
 * Handles the result of an upload started by SendFileRunnable. On success it sends the chat
 * message to the server. It then records the outcome as flag 2 (sent) or 1 (failed), saves it, and
 * marks the matching entries in the message list.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

public final class SendFileCallback implements FileUploader.UploadCallback {
	private  SendFileRunnable task;
	
	SendFileCallback(SendFileRunnable task){
		this.task = task;
	}

	@Override
	public final void onResult(boolean success, String url) {
		// 上传状态实时变化
		Message msg2 = new Message();
		// Code 15 asks the active handler to refresh the send status; Message.obtain makes a fresh
		// copy for each match, so one Message is never queued twice.
		msg2.what = 15;
		// Stays false when the upload failed, so a failed upload records flag 1 without calling
		// the server.
		boolean Success = false;
		if(success){// 上传文件成功
			// 调用发送消息的接口
			Success = GroupChatActivity.sendMessageToServer(task.activity,task.groupId, task.index, task.messages, task.message);
		}
		if (Success) {// 发送成功
			task.message.setSendFlag(2);
		} else {// 发送失败
			task.message.setSendFlag(1);
		}
		// 保存作为历史记录

		GroupChatActivity.updateSendFlag(task.message, GroupChatActivity.getLoginId(task.activity), task.activity);

		// Takes the same shared message lock as UploadCallback while scanning the list.
		synchronized (GroupChatActivity.getMessageLock()) {
			// Entries are matched by comparing their local path with the url argument; each match
			// gets the flag and one refresh message.
			for (int i = 0; i < GroupChatActivity.getMessages(task.activity).size(); i++) {
				// 如果path地址匹配
				if (!TextUtils.isEmpty(((MessageEntity) GroupChatActivity.getMessages(task.activity).get(i)).getPath())
						&& ((MessageEntity) GroupChatActivity.getMessages(task.activity).get(i)).getPath().equals(url)) {

					if (Success) {
						((MessageEntity) GroupChatActivity.getMessages(task.activity).get(i)).setSendFlag(2);
					} else {
						((MessageEntity) GroupChatActivity.getMessages(task.activity).get(i)).setSendFlag(1);
					}
					if (GroupChatActivity.activeHandler != null) {
						GroupChatActivity.activeHandler.sendMessage(Message.obtain(msg2));
					}

				}
			}
		}
	}

	public SendFileCallback() {
	}
}
