package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.ui.event.CashFragment;

/**
 * Told by the prize adapter whether the list holds more than two prizes (0) or not (1). A short
 * list shows the records footer at once; a longer one shows it when scrolled to the end
 * (ListScrollListener).
 */
public final class CashCallback extends Handler {
	private CashFragment fragment;

	public CashCallback(CashFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		View footer = CashFragment.getFooterView(fragment);
		if (footer == null) {
			return;
		}
		if (msg.what == 1) {
			footer.setVisibility(View.VISIBLE);
		}
	}
}
