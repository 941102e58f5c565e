package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.event.CashFragment;

/**
 * Told by the prize adapter whether the list holds more than two prizes (0) or not (1). A short
 * list shows the records footer at once; a longer one shows it when scrolled to the end
 * (ListScrollListener). Told by WXEntryActivity of a task shared to WeChat (2): it is reported done.
 */
public final class CashCallback extends Handler {
	private CashFragment fragment;

	public CashCallback(CashFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 2) {
			CashFragment.runItemTask(fragment, (ActivityItemMode) msg.obj);
			return;
		}
		View footer = CashFragment.getFooterView(fragment);
		if (footer == null) {
			return;
		}
		if (msg.what == 1) {
			footer.setVisibility(View.VISIBLE);
		}
	}
}
