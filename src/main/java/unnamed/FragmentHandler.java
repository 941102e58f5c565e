package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.ui.bangbang.RecvBngFragment;

/**
 * Updates the received help requests' list footer by message code; 2580 scrolls back to the top.
 * Unknown codes are ignored.
 */
public final class FragmentHandler extends Handler {
	private RecvBngFragment fragment;

	public FragmentHandler(RecvBngFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 161:
			RecvBngFragment.getFooterView(fragment).setVisibility(View.VISIBLE);
			RecvBngFragment.getFooterText(fragment).setText(R.string.network_request_fail);
			RecvBngFragment.getFooterProgress(fragment).setVisibility(View.GONE);
			return;
		case 162:
			RecvBngFragment.getFooterView(fragment).setVisibility(View.VISIBLE);
			RecvBngFragment.getFooterProgress(fragment).setVisibility(View.VISIBLE);
			RecvBngFragment.getFooterText(fragment).setText("正在加载...");
			return;
		case 163:
		case 166:
			RecvBngFragment.setHasMore(fragment, false);
			RecvBngFragment.getFooterView(fragment).setVisibility(View.VISIBLE);
			RecvBngFragment.getFooterText(fragment).setText("没有更多帮帮了");
			RecvBngFragment.getFooterProgress(fragment).setVisibility(View.GONE);
			return;
		case 164:
			RecvBngFragment.setHasMore(fragment, false);
			RecvBngFragment.getFooterView(fragment).setVisibility(View.VISIBLE);
			RecvBngFragment.getFooterText(fragment).setText("还没有收到帮帮！");
			RecvBngFragment.getFooterProgress(fragment).setVisibility(View.GONE);
			return;
		case 165:
			RecvBngFragment.getFooterView(fragment).setVisibility(View.GONE);
			return;
		case 2580:
			RecvBngFragment.getListView(fragment).smoothScrollBy(0, 0);
			RecvBngFragment.getListView(fragment).setSelection(0);
			return;
		default:
			return;
		}
	}
}
