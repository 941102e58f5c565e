/*
 * Uploads a file under a fresh random UUID name with upload code 162 and registers an
 * UploadCallback. That callback reads the activity, group id, index, message list, message and
 * file back from these fields.
 */
package unnamed;

import com.ralnevio.ui.groupchat.GroupChatActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public final class UploadRunnable implements Runnable {
	final GroupChatActivity activity;
	final File file;
	final int groupId;
	final int index;
	final ArrayList messages;
	final MessageEntity message;
	
	public UploadRunnable(GroupChatActivity activity,File file, int groupId, int index, ArrayList messages, MessageEntity message){
		this.activity = activity;
		this.file = file;
		this.groupId = groupId;
		this.index =index;
		this.messages = messages;
		this.message = message;
	}

	@Override
	public final void run() {
		// A new UUID is made on each run, so running the task twice uploads under two different
		// names.
		String fileName = UUID.randomUUID().toString();
		FileUploader file2 = new FileUploader();
		UploadCallback item = new UploadCallback(this);
		file2.upload(file,fileName, 162,item);
	}
}
