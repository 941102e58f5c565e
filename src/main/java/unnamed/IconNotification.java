/*
 * Builds and posts a status bar notice with the launcher icon as its large icon, gated by the
 * signed-in user's preferences. The constructor stores the text and small icon and makes a
 * builder. showNotice then fills the builder. Unless requestType is 1, it also picks sound,
 * vibration and light defaults from the noticeSet preference before posting.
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

/**
 * 扩展的Notice，主要是在通知创建时加上应用图标，并且根据条件提供创建与不创建通知
 *
 */
public final class IconNotification {

	public NotificationCompat.Builder builder;
	private Context context;
	private int noticeType;
	private String contentText;
	/**
	 * Shared by every instance and never changed, so each notice posted here replaces the one
	 * shown before it.
	 */
	private static int notificationId = 1;
	/**
	 * Fetched from the first context passed in and reused by all later instances.
	 */
	private static NotificationManager manager;

	public IconNotification(Context context, int noticeType,String contentText) {
		this.context = context;
		this.noticeType = noticeType;
		this.contentText = contentText;
		if (manager == null) {
			manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		builder = new NotificationCompat.Builder(context);
	}

	public void showNotice(String contentTitle,int requestType) {
		// 设置Notice图标
		Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_chance_launcher);
		builder.setLargeIcon(iconBitmap);
		// The preferences file is named after the login id, so each account keeps its own notice
		// settings.
		SharedPreferences sp = context.getSharedPreferences(ChanceApplication.getLoginId() + "", Context.MODE_PRIVATE);
		// When msgNotice is off nothing is posted; an absent key counts as on.
		if (sp.getBoolean("msgNotice", true)) {
			builder.setContentTitle(contentTitle).setContentText(contentText).setSmallIcon(noticeType);
			builder.setAutoCancel(true);

			boolean noticeAllDay = sp.getBoolean("noticeAllDay", true);
			// 为1时不设置提示方式，但仍发出通知
			if (requestType != 1) {
				if (noticeAllDay) {
					// noticeSet 0 gives sound and lights, 1 vibration and lights, 2 all defaults;
					// any other value sets none, and 0 is used when the key is unset.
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
			manager.notify(notificationId, builder.build());
		}
	}
	
	
}
