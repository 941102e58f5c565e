package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.platform.mode.NotPushAndNotReadMode;
import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.message.MessageEntity;

/**
 * Upload callback for one chat file. On success it stores the returned url in the matching
 * messages and sends the chat message. In every case it then records the send result in the
 * database and in the on-screen list.
 */
public final class NotPushAndNotReadDao implements FileUploader.UploadCallback {
	NotPushAndNotReadDao(SendFileTask sendfiletask)
	{
		task = sendfiletask;
	}

	public NotPushAndNotReadDao() {}

	private SendFileTask task;

	@Override
	public final void onResult(boolean success, String url) {
		Message localmessage = new Message();
		localmessage.what = 15;
		boolean sent = false;
		if (success) {
			try {
				// attach the uploaded url to every message that refers to the uploaded file
				synchronized (SingleChatActivity.getLock()) {
					for (int j = 0; j < SingleChatActivity.getMessages(task.chatActivity).size(); j++) {
						// Messages match by local file path. Messages with an empty path are
						// skipped, so no url can attach to one.
						if (!TextUtils.isEmpty(((MessageEntity) SingleChatActivity.getMessages(task.chatActivity).get(j)).getPath())
								&& ((MessageEntity) SingleChatActivity.getMessages(task.chatActivity).get(j)).getPath()
								.equals(task.mediaFile.getPath())) {
							((MessageEntity) SingleChatActivity.getMessages(task.chatActivity).get(j)).setUrl(url);
						}
					}
				}
				if (SingleChatActivity.chatHandler != null) {
					SingleChatActivity.chatHandler.sendEmptyMessage(15);
				}
				// Runs only after the upload succeeded. Any exception here leaves sent false, so
				// the message is flagged as failed.
				sent = SingleChatActivity.sendMessageSync(task.chatActivity, task.messageEntity, task.tag);
			} catch (Exception e) {
				e.getMessage();
			}
		}
		// 2 means sent and 1 means failed. It is written on every callback, including failed
		// uploads, so the stored flag is never left unset by this path.
		task.messageEntity.setSendFlag(sent ? 2 : 1);
		MessageDao.updateSendFlag(task.messageEntity, SingleChatActivity.getUserId(task.chatActivity), SingleChatActivity.getActivity(task.chatActivity));
		synchronized (SingleChatActivity.getLock()) {
			for (int m = 0; m < SingleChatActivity.getMessages(task.chatActivity).size(); m++) {
				((MessageEntity) SingleChatActivity.getMessages(task.chatActivity).get(m)).getPath();
				task.mediaFile.getPath();
				if (!TextUtils.isEmpty(((MessageEntity) SingleChatActivity.getMessages(task.chatActivity).get(m)).getPath())
						&& ((MessageEntity) SingleChatActivity.getMessages(task.chatActivity).get(m)).getPath().equals(task.mediaFile.getPath())) {
					if (sent) {
						((MessageEntity) SingleChatActivity.getMessages(task.chatActivity).get(m)).setSendFlag(2);
					} else {
						((MessageEntity) SingleChatActivity.getMessages(task.chatActivity).get(m)).setSendFlag(1);
					}
					if (SingleChatActivity.chatHandler != null) {
						SingleChatActivity.chatHandler.sendMessage(localmessage);
					}
				}
			}
		}
	}

	public static Cursor queryRecord(ChanceBaseActivity activity, int self, int type, int ownerCid)
    {
        // All parts are ints, so they can be concatenated without quoting.
        String where = "field3=" + type+" and field4="+ownerCid+" and field0="+self;
        Cursor cursor = null;
        try
        {
            cursor = activity.getContentResolver().query(DiaryCommentUris.uri14, null, where, null, null);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Null when the query throws or the provider returns none. The caller must close a
        // non-null cursor.
        return cursor;
    }
    public static boolean deleteRecord(ChanceBaseActivity activity, int self, int type, int ownerCid)
    {
        boolean success = true;
        String where = "field3=" + type+" and field4="+ownerCid+" and field0="+self;
          try
        {
            activity.getContentResolver().delete(DiaryCommentUris.uri14, where, null);
        }
        catch (Exception e)
          {
            success = false;
            e.printStackTrace();
          }

        return success;
    }

    /**
     * Inserts only when no row with the same self, target, flag and type exists, so repeated calls
     * store one row. Returns true for both the inserted and already-present cases.
     */
    public static boolean saveRecord(ChanceBaseActivity activity,NotPushAndNotReadMode mode)
    {
        boolean success = true;
          try
        {
        	Cursor cursor = queryRecordByTarget(activity, mode.getC_NotPushAndNotRead_SelfID(), mode.getC_NotPushAndNotRead_TargetID(), mode.getC_NotPushAndNotRead_Flag(), mode.getC_NotPushAndNotRead_Type());

			if (cursor != null && cursor.getCount() >0) {
				success = true;
			}
			else {
				mode.getC_NotPushAndNotRead_SelfID();
				mode.getC_NotPushAndNotRead_TargetID();
				ContentValues cv = new ContentValues();
				cv.put("field2",mode.getC_NotPushAndNotRead_TargetID());
				cv.put("field3",mode.getC_NotPushAndNotRead_Flag());
				cv.put("field4",mode.getC_NotPushAndNotRead_Type());
				cv.put("field0",mode.getC_NotPushAndNotRead_SelfID());
				activity.getContentResolver().insert(DiaryCommentUris.uri14,cv);
				mode.getC_NotPushAndNotRead_SelfID();
				mode.getC_NotPushAndNotRead_TargetID();
			}
			// A null cursor throws here, and the catch turns that into false.
			cursor.close();
        }
        catch (Exception e)
          {
            success = false;
            e.printStackTrace();
          }

        return success;
    }
    private static Cursor queryRecordByTarget(ChanceBaseActivity activity, int self, int targetCid,int flag,int ownerCid)
    {
        // ownerCid is matched against field4, which saveRecord fills from the type.
        String where = "field2 = "+targetCid + " and field0 = " + self + " and field3 = "+flag+" and field4="+ownerCid;
        Cursor cursor = null;
        try
        {
        	cursor = activity.getContentResolver().query(DiaryCommentUris.uri14, null, where, null, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return cursor;
    }

	/**
	 * Deletes every record whose field0 is cid. Returns false only when the delete throws.
	 */
	public static boolean deleteRecordsBySelf(Context context, int cid) {
		boolean flag = true;
		String s = (new StringBuilder("field0=")).append(cid).toString();
		try {
			context.getContentResolver().delete(DiaryCommentUris.uri14, s, null);
			return flag;
		} catch (Exception exception) {
			flag = false;
		}
		return flag;
	}
}
