/*
 * Posts a notice with the launcher large icon when the signed-in user's msgNotice preference
 * allows it. showNotice fills this instance's builder, and applyNoticeSettings then chooses alert
 * defaults from the same preferences unless requestType is 1. The result is posted under one fixed
 * id.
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
 * 自定义开启设置项的Notice
 *
 */
public final class SettingsNotification extends Notification {

	public NotificationCompat.Builder builder;
	private Context context;
	/**
	 * Static and never changed, and equal to the id IconNotification uses, so each notice from
	 * either class replaces the one before it.
	 */
	private static int notificationId = 1;
	private int noticeType;
	private String contentText;
	/**
	 * Taken from the first context given and kept for all instances.
	 */
	private static NotificationManager manager;

	public SettingsNotification(Context context, int noticeType,String contentText) {
		this.context = context;
		this.noticeType = noticeType;
		this.contentText = contentText;
		if (manager == null) {
			manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		builder = new NotificationCompat.Builder(context);
	}

	/**
	 * 先设置初始配置然后根据条件进行开关打开与关闭
	 * @param contentTitle
	 * @param requestType 为1时不设置提示方式
	 */
	public void showNotice(String contentTitle,int requestType) {
		// Preferences are per account because the file name is the login id as text.
		SharedPreferences sp = context.getSharedPreferences(ChanceApplication.getLoginId() + "", Context.MODE_PRIVATE);
		// An absent msgNotice counts as true; when it is false nothing is built or posted.
		if (sp.getBoolean("msgNotice", true)) {
			builder.setContentTitle(contentTitle).setContentText(contentText).setSmallIcon(noticeType);
			builder.setAutoCancel(true);

			Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_chance_launcher);
			builder.setLargeIcon(iconBitmap);

			applyNoticeSettings(requestType);
			manager.notify(notificationId, builder.build());
		}
	}

	private void applyNoticeSettings(int requestType) {
		SharedPreferences sp = context.getSharedPreferences(ChanceApplication.getLoginId() + "", Context.MODE_PRIVATE);
		boolean noticeAllDay = sp.getBoolean("noticeAllDay", true);
		// requestType 1 leaves the builder's defaults alone, so the notice still posts but without
		// sound, vibration or lights being set here.
		if (requestType == 1)
			return;
		if (noticeAllDay) {
			// noticeSet 0 means sound and lights, 1 vibration and lights, 2 all defaults; other
			// values set nothing, and the key defaults to 0.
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
