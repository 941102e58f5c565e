package unnamed;

import android.content.Context;

import com.ralnevio.platform.common.database.ChanceProvider;
import com.ralnevio.platform.mode.BngCmtMode;

/**
 * The stored help-request notices of a user: whether the user takes them in, and clearing them.
 */
public final class NoticeDbUtils {

	private NoticeDbUtils() {
	}

	/**
	 * The user's message-notice switch (settings, message notices); on unless turned off.
	 */
	public static boolean isReceiveMsgType(Context context, int userId, BngCmtMode mode) {
		return context.getSharedPreferences(String.valueOf(userId), 0).getBoolean("msgNotice", true);
	}

	/**
	 * Deletes every stored help-request notice of the user.
	 */
	public static void deleteNotices(Context context, int userId) {
		context.getContentResolver().delete(ChanceProvider.BNG_NOTICE_MSG_URI, "field1=?",
				new String[] { String.valueOf(userId) });
	}
}
