/*
 * Handler that switches the activity's list footer between states by message code. Code 161 shows
 * a request-failure text without the progress bar, 162 shows the progress bar with a loading text,
 * and 163 hides the footer.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.ui.bangbang.BngHelpedActivity;

public final class BngHelpedHandler extends Handler {
	private BngHelpedActivity activity;

	public BngHelpedHandler(BngHelpedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other code is ignored.
		switch (msg.what) {
		case 161:
			BngHelpedActivity.getFooterView(activity).setVisibility(View.VISIBLE);
			BngHelpedActivity.getLoadingText(activity).setText(R.string.network_request_fail);
			BngHelpedActivity.getProgressBar(activity).setVisibility(View.GONE);
			break;
		case 162:
			BngHelpedActivity.getFooterView(activity).setVisibility(View.VISIBLE);
			BngHelpedActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
			BngHelpedActivity.getLoadingText(activity).setText("正在加载...");
			break;
		case 163:
			BngHelpedActivity.getFooterView(activity).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
