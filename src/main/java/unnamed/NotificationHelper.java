/*
 * Fills in a notification through setLatestEventInfo with the title, text and content intent, sets
 * its full-screen intent, and returns the same object it was given, so callers can chain the call.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/** 
* 辅助构建通知
*/
class NotificationHelper {

	public static Notification buildNotification(Notification notification, Context context,
			CharSequence contentTitle, CharSequence contentText,
			PendingIntent contentIntent, PendingIntent fullScreenIntent) {
		notification.setLatestEventInfo(context, contentTitle, contentText,contentIntent);
		notification.fullScreenIntent = fullScreenIntent;
		return notification;
	}
}
