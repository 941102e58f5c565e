/*
 * Posts a launcher-icon notice under a caller-chosen id, but sets alert defaults only when at
 * least two seconds have passed since the last alerting notice. The time given to the constructor
 * goes into a static field. SynchronizedLong holds the time of the last alerting notice across
 * instances. showNotice compares the two values to choose between an alerting post and a quiet
 * one.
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

public final class ThrottledNotification extends Notification {

	public NotificationCompat.Builder builder;
	private Context context;
	/**
	 * Static, so each new instance overwrites it for all others; it is the current time that
	 * showNotice tests.
	 */
	private static long lastNoticeTime;
	private int noticeType;
	private String contentText;
	private static NotificationManager manager;

	public ThrottledNotification(Context context, int noticeType,String contentText, long currtime) {
		this.context = context;
		this.noticeType = noticeType;
		this.contentText = contentText;
		// The gap test compares this value with the stored one, so both must be in the same time
		// unit.
		lastNoticeTime = currtime;
		if (manager == null) {
			manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		builder = new NotificationCompat.Builder(context);
	}

	public void showNotice(String contentTitle,int notificationId) {
		Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_chance_launcher);
		builder.setLargeIcon(iconBitmap);
		SharedPreferences sp = context.getSharedPreferences(ChanceApplication.getLoginId() + "", Context.MODE_PRIVATE);
		if (sp.getBoolean("msgNotice", true)) {
			// A stored value of 0 means nothing has alerted yet, so the first notice always alerts
			// and records its time.
			if (SynchronizedLong.getValue() == 0) {
				builder.setContentTitle(contentTitle).setContentText(contentText).setSmallIcon(noticeType);
				builder.setAutoCancel(true);
				applyNoticeSettings();
				manager.notify(notificationId, builder.build());
				SynchronizedLong.setValue(lastNoticeTime);
			} else if (lastNoticeTime - SynchronizedLong.getValue() > 2000L) {
				// 距上次提示超过2秒才再次设置提示方式
				builder.setContentTitle(contentTitle).setContentText(contentText).setSmallIcon(noticeType);
				builder.setAutoCancel(true);
				applyNoticeSettings();
				manager.notify(notificationId, builder.build());
				SynchronizedLong.setValue(lastNoticeTime);
			} else {
				// Within two seconds of the last alert, for example stored 10000 and now 11500 (a
				// gap of 1500), the notice posts without setting defaults and the stored time
				// stays unchanged. A later time of 12500 would then alert again.
				builder.setContentTitle(contentTitle).setContentText(contentText).setSmallIcon(noticeType);
				builder.setAutoCancel(true);
				manager.notify(notificationId, builder.build());
			}
		}
	}

	private void applyNoticeSettings() {
		SharedPreferences sp = context.getSharedPreferences(ChanceApplication.getLoginId() + "", Context.MODE_PRIVATE);
		boolean noticeAllDay = sp.getBoolean("noticeAllDay", true);
		if (noticeAllDay) {
			// noticeSet 0 gives sound and lights, 1 vibration and lights, 2 all defaults; other
			// values set none.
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
