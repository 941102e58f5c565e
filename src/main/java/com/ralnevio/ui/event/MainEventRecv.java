/*
 * Turns one broadcast message type into a notification that reopens MainEventActivity for the
 * finished task's event. onReceive reads the type and payload from the intent extras and wraps the
 * payload's ActivityMode in a launch intent. It then picks the notice text from the payload's flag
 * and posts it through ThrottledNotification.
 */
package com.ralnevio.ui.event;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.platform.mode.ActivityItemComplMode;

import unnamed.CommonUtils;
import unnamed.ThrottledNotification;

// receiver that shows a notification when an activity task has been completed
public class MainEventRecv extends BroadcastReceiver {

	private Context appContext;
	private Intent launchIntent;

	public MainEventRecv() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.appContext = context;
		Bundle extras = intent.getExtras();

		int msgType = extras.getInt("msgTypeKey");// get msg type
		// Any other message type is ignored.
		if (msgType == 16781322) {
			ActivityItemComplMode msgMode = (ActivityItemComplMode) extras
					.get("msgContentKey");// get msg content
			if (msgMode == null) {
				return;
			}

			int type = msgMode.getFlag();
			Bundle bundle = new Bundle();
			// Stored under the key that MainEventActivity.onCreate reads, so the opened screen
			// loads that event.
			bundle.putParcelable("ActivityMode", msgMode.getaMode());
			launchIntent = new Intent(context, MainEventActivity.class);
			launchIntent.putExtras(bundle);

			// Request code 0 with FLAG_CANCEL_CURRENT means each new notice cancels the previous
			// pending intent and replaces it with one for the latest event.
			PendingIntent pen = PendingIntent.getActivity(this.appContext, 0,
					launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			String notice = "";
			// Flags 1 to 9, 11 and 12 have texts. Any other flag, such as 10, leaves notice empty,
			// and the notification is still posted.
			switch (type) {
			case 1:
				notice = "\u4f60\u6210\u529f\u5b8c\u6210\u5206\u4eab\u4efb\u52a1\uff0c\u70b9\u51fb\u67e5\u770b";
				break;
			case 2:
				notice = "\u4f60\u6210\u529f\u5b8c\u6210\u6807\u8bb0\u4efb\u52a1\uff0c\u70b9\u51fb\u67e5\u770b";
				break;
			case 3:
				notice = "\u4f60\u6210\u529f\u5b8c\u6210\u5728\u610f\u4efb\u52a1\uff0c\u70b9\u51fb\u67e5\u770b";
				break;
			case 4:
				notice = "\u4f60\u6210\u529f\u5b8c\u6210\u6697\u604b\u4efb\u52a1\uff0c\u70b9\u51fb\u67e5\u770b";
				break;
			case 5:
				notice = "\u4f60\u6210\u529f\u5b8c\u6210\u8bb0\u5fc6\u4efb\u52a1\uff0c\u70b9\u51fb\u67e5\u770b";
				break;
			case 6:
				notice = "\u4f60\u6210\u529f\u5b8c\u6210\u6c42\u5e2e\u52a9\u4efb\u52a1\uff0c\u70b9\u51fb\u67e5\u770b";
				break;
			case 7:
				notice = "\u4f60\u6210\u529f\u5b8c\u6210With\u4efb\u52a1\uff0c\u70b9\u51fb\u67e5\u770b";
				break;
			case 8:
				notice = "\u4f60\u6210\u529f\u5b8c\u6210\u773c\u524d\u7fa4\u804a\u4efb\u52a1\uff0c\u70b9\u51fb\u67e5\u770b";
				break;
			case 9:
				notice = "\u4f60\u6210\u529f\u5b8c\u6210EyeShare\u4efb\u52a1\uff0c\u70b9\u51fb\u67e5\u770b";
				break;
			case 11:
				notice = "\u6709\u4eba\u4f7f\u7528\u4e86\u4f60\u7684\u9080\u8bf7\u7801\uff0c\u70b9\u51fb\u67e5\u770b";
				break;
			case 12:
				notice = "\u4f60\u6210\u529f\u5b8c\u6210\u6240\u6709\u4efb\u52a1\uff0c\u70b9\u51fb\u67e5\u770b";
				break;
			}

			ThrottledNotification notifiMgr = new ThrottledNotification(
					appContext,
					CommonUtils.getAppIconRes(),
					notice,
					System.currentTimeMillis());
			notifiMgr.builder.setContentIntent(pen);
			// 4 is the number MainEventActivity.onResume cancels, so opening that screen clears
			// this notice.
			notifiMgr.showNotice("\u6d3b\u52a8\u901a\u77e5", 4);
		}
	}
}
