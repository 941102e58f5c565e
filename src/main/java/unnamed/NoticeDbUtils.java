package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralnevio.platform.common.database.ChanceProvider;
import com.ralnevio.platform.mode.BngCmtMode;

/**
 * The stored help-request notices of a user (C_BngNoticeMsg, as BngNoticeActivity reads them):
 * storing a new one, and clearing them.
 */
public final class NoticeDbUtils {

	private NoticeDbUtils() {
	}

	/**
	 * Stores the notice for the user unless a row with the same sender, time and help request is
	 * there already (as BorderGuard.saveCommentIfNew does for diary comments); true when it was new
	 * and is stored now.
	 */
	public static boolean isReceiveMsgType(Context context, int userId, BngCmtMode mode) {
		String[] args = { String.valueOf(userId), String.valueOf(mode.getBngCmt_CID()),
				String.valueOf(mode.getBngCmt_time()), String.valueOf(mode.getBngCmt_byCID()),
				String.valueOf(mode.getBngCmt_byID()) };
		Cursor cursor = context.getContentResolver().query(ChanceProvider.BNG_NOTICE_MSG_URI, null,
				"field1=? and field2=? and field6=? and field7=? and field8=?", args, null);
		boolean found = cursor != null && cursor.getCount() > 0;
		if (cursor != null) {
			cursor.close();
		}
		if (found) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("field1", userId);
		values.put("field2", mode.getBngCmt_CID());
		values.put("field3", mode.getBngCmt_Name());
		values.put("field4", mode.getBngCmt_cnt());
		values.put("field5", mode.getBng_pic());
		values.put("field6", mode.getBngCmt_time());
		values.put("field7", mode.getBngCmt_byCID());
		values.put("field8", mode.getBngCmt_byID());
		values.put("field11", mode.isAtType() ? 1 : 0);
		return context.getContentResolver().insert(ChanceProvider.BNG_NOTICE_MSG_URI, values) != null;
	}

	/**
	 * Deletes every stored help-request notice of the user.
	 */
	public static void deleteNotices(Context context, int userId) {
		context.getContentResolver().delete(ChanceProvider.BNG_NOTICE_MSG_URI, "field1=?",
				new String[] { String.valueOf(userId) });
	}
}
