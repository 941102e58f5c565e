/*
 * Completes sending a chat message after its file upload, and stores and reads notice records
 * through the content provider. onResult sends the message if the upload succeeded and records the
 * outcome as send flag 2 or 1, both in the entity and through MessageDao. It then, under
 * SingleChatActivity's lock, updates every in-memory chat message whose path equals the uploaded
 * path. saveMessage and queryMessages map SyncRecord fields to the generic field columns of
 * NOTICE_URI.
 */
package unnamed;

import com.ralnevio.platform.common.database.ChanceProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.message.MessageEntity;

import java.util.ArrayList;

public final class MessageSendCallback
implements FileUploader.UploadCallback
{
	private FileUploadTask target;
	
	MessageSendCallback(FileUploadTask eFu) {
		target = eFu;
	}
	
	@Override
	public final void onResult(boolean uploaded, String path) {
		Message message = new Message();
		message.what = 15;
		// sent stays false if the upload failed or the send threw, so in those cases the entity
		// gets flag 1.
		boolean sent = false;
		if (uploaded) {
			try {
				if (SingleChatActivity.chatHandler != null) {
					// An empty what 15 message goes out before the send, but only if the chat
					// handler exists.
					SingleChatActivity.chatHandler.sendEmptyMessage(15);
				}
				sent = SingleChatActivity.sendMessageSync(this.target.activity, this.target.entity, target.url);
			} catch (Exception e) {
				e.getMessage();
			}
		}
		this.target.entity.setSendFlag(sent ? 2 : 1);
		MessageDao.updateSendFlag(this.target.entity, SingleChatActivity.getUserId(this.target.activity), SingleChatActivity.getActivity(this.target.activity));
		synchronized (SingleChatActivity.getLock()) {
			for(int i=0;i<SingleChatActivity.getMessages(this.target.activity).size();i++){
				if(!TextUtils.isEmpty(((MessageEntity) SingleChatActivity.getMessages(this.target.activity).get(i)).getPath())){
					((MessageEntity) SingleChatActivity.getMessages(this.target.activity).get(i)).getPath();
					this.target.file.getPath();
					// Messages are matched by local path against the uploaded path, and those with no
					// path are skipped. Every match is updated and triggers a what 15 message, not
					// only the first.
					if(((MessageEntity) SingleChatActivity.getMessages(this.target.activity).get(i)).getPath()
							.equals(path)){
						if (sent) {
							((MessageEntity) SingleChatActivity.getMessages(this.target.activity).get(i)).setSendFlag(2);
						} else {
							((MessageEntity) SingleChatActivity.getMessages(this.target.activity).get(i)).setSendFlag(1);
						}
						if(SingleChatActivity.chatHandler!=null){
							// Message.obtain copies the template, so each match posts its own
							// message object.
							SingleChatActivity.chatHandler.sendMessage(Message.obtain(message));
						}
					}
				}
			}
		}
	}
	

	public  MessageSendCallback() {
	}




	public static boolean saveMessage(Context context, SyncRecord message) {
		// Returns false when the insert throws. Columns map as: count to field1, flag to field3,
		// label to field4, timestamp to field5, status to field6.
		boolean saved = true;
		try {
			ContentValues values = new ContentValues();
			values.put("field1", Integer.valueOf(message.count));
			values.put("field3", Integer.valueOf(message.flag));
			values.put("field4", message.label);
			values.put("field5", Long.valueOf(message.timestamp));
			values.put("field6", Integer.valueOf(message.status));

			context.getContentResolver().insert(ChanceProvider.NOTICE_URI, values);
		}  catch (Exception e) {
			e.printStackTrace();
			saved = false;
			e.getMessage();
		}
		return saved;
	}

	public static ArrayList<SyncRecord> queryMessages(ChanceBaseActivity baseActivity, int userId, int type) {
		ArrayList list = new ArrayList();
		// Rows are filtered by user id in field1 and type in field6, with the newest field5 first.
		// For example, user 7 and type 2 build "field1=7 and field6=2".
		String strArgs = "field1=" + userId + " and field6=" + type;
		Cursor cursor = baseActivity.getContentResolver().query(ChanceProvider.NOTICE_URI, null, strArgs, null, "field5 desc ");

		// A null cursor or a cursor with no rows gives an empty list; a non-null cursor is closed
		// afterwards in both cases.
		if ((cursor != null) && (cursor.moveToFirst()) && (cursor.getCount() > 0)) {
			while(!cursor.isAfterLast()){
				SyncRecord message = new SyncRecord();
				message.type = cursor.getInt(cursor.getColumnIndex("field0"));
				message.count = cursor.getInt(cursor.getColumnIndex("field1"));
				message.flag = cursor.getInt(cursor.getColumnIndex("field3"));
				message.label = cursor.getString(cursor.getColumnIndex("field4"));
				message.timestamp = cursor.getLong(cursor.getColumnIndex("field5"));
				message.status = cursor.getInt(cursor.getColumnIndex("field6"));

				list.add(message);
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		list.size();
		return list;
	}
}
