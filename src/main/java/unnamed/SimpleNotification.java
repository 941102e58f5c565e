/*
 * Posts a notice with the launcher large icon under an id the caller chooses, if the signed-in
 * user's msgNotice preference allows it. Alert defaults are considered on every post:
 * applyNoticeSettings picks them from noticeSet, gated by noticeAllDay and isWithinMessageWindow.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceApplication;

import android.support.v4.app.NotificationCompat;

public final class SimpleNotification extends Notification {

	public NotificationCompat.Builder builder;
	private Context context;
	private int noticeType;
	private String contentText;
	/**
	 * Static: resolved from the first context passed to any instance and reused afterwards.
	 */
	private static NotificationManager manager;

	public SimpleNotification(Context context, int noticeType,String contentText) {
		this.context = context;
		this.noticeType = noticeType;
		this.contentText = contentText;
		if (manager == null) {
			manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		builder = new NotificationCompat.Builder(context);
	}

	/**
	 * Reusing a notificationId updates the notice already shown under it, while a different id
	 * adds a separate one.
	 */
	public void showNotice(String contentTitle,int notificationId) {
		// The preferences file is named after the login id, which gives per-account settings.
		SharedPreferences sp = context.getSharedPreferences(ChanceApplication.getLoginId() + "", Context.MODE_PRIVATE);
		// An absent msgNotice counts as enabled; when it is false the method returns without
		// posting.
		if (sp.getBoolean("msgNotice", true)) {
			builder.setContentTitle(contentTitle).setContentText(contentText).setSmallIcon(noticeType);

			Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_chance_launcher);
			builder.setLargeIcon(iconBitmap);

			builder.setAutoCancel(true);

			applyNoticeSettings();
			manager.notify(notificationId, builder.build());
		}
	}

	private void applyNoticeSettings() {
		SharedPreferences sp = context.getSharedPreferences(ChanceApplication.getLoginId() + "", Context.MODE_PRIVATE);
		boolean noticeAllDay = sp.getBoolean("noticeAllDay", true);
		if (noticeAllDay) {
			// noticeSet 0 sets sound and lights, 1 vibration and lights, 2 all defaults; other
			// values set none, and 0 is used when the key is unset.
			switch (sp.getInt("noticeSet", 0)) {
				case 0:
					builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
					break;
				case 1:
					builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
					break;
				case 2:
					builder.setDefaults(Notification.DEFAULT_ALL);
					break;
				default:
					break;
			}
		} else if (!ToolbarMenuListener.isWithinMessageWindow(context)) {
			switch (sp.getInt("noticeSet", 0)) {
				case 0:
					builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
					break;
				case 1:
					builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
					break;
				case 2:
					builder.setDefaults(Notification.DEFAULT_ALL);
					break;
				default:
					break;
			}
		}

	}
}
