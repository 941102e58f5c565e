/*
 * Handler for the person settings screen. For message code 8 it shows the "time" string from the
 * message's data bundle in the birthday view; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.more.PersonSetActivity;

public final class TimeUpdateHandler extends Handler {
	private PersonSetActivity activity;

	public TimeUpdateHandler(PersonSetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 8:
			PersonSetActivity.getBirthdayView(activity).setText(
					message.getData().getString("time"));
		default:
			return;
		}
	}
}
