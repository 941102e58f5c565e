/*
 * Fits a WifiDirectFindServer's cycle length to the screen state. Screen on sets cycleMs to the
 * discovery timeout plus the pause plus 500, then cancels the alarm and schedules it again with
 * argument 0. Screen off adds 10000 instead and leaves the alarm as it is. User-present broadcasts
 * change nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {

	private WifiDirectFindServer controller;

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			String tag = this.controller.className;
			this.controller.cycleMs = this.controller.discoverTimeoutMs + this.controller.pauseMs + 500;
			try {
				// An exception from cancelling or scheduling is printed and swallowed, and cycleMs
				// keeps its new value.
				this.controller.cancelAlarm();
				this.controller.scheduleAlarm(0L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			String tag = this.controller.className;
			this.controller.cycleMs = this.controller.discoverTimeoutMs + this.controller.pauseMs + 10000;
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			String tag = this.controller.className;
		}
	}

	ScreenStateReceiver(WifiDirectFindServer controller) {
		super();
		this.controller = controller;
	}
}
