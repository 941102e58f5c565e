/*
 * Carries everything needed to upload a file and then send its chat message. run starts the upload
 * with type code 163 and passes itself to a SendFileCallback. That callback reads the activity,
 * groupId, index, messages and message back from these fields when the upload finishes.
 */
package unnamed;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.io.File;
import java.util.ArrayList;

public final class SendFileRunnable implements Runnable {
	final GroupChatActivity activity;
	private File file;
	private String fileName;
	final int groupId;
	final int index;
	final ArrayList messages;
	final MessageEntity message;

	public SendFileRunnable(GroupChatActivity activity, File file, String fileName, int groupId, int index,
			ArrayList messages, MessageEntity message) {
		this.activity = activity;
		this.file = file;
		this.fileName = fileName;
		this.groupId = groupId;
		this.index = index;
		this.messages = messages;
		this.message = message;
	}

	@Override
	public final void run() {
		FileUploader file2 = new FileUploader();
		SendFileCallback item = new SendFileCallback(this);
		// This passes 163 where UploadRunnable passes 162; the file is uploaded under the caller's
		// fileName, not a generated one.
		file2.upload(file, fileName, 163, item);
	}
}
