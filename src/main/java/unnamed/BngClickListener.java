package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.BngMode;

/**
 * A poster's avatar: opens the poster's page.
 */
final class BngClickListener implements View.OnClickListener {
	private BngListAdapter adapter;
	private BngMode mode;

	BngClickListener(BngListAdapter adapter, BngMode mode) {
		this.adapter = adapter;
		this.mode = mode;
	}

	@Override
	public final void onClick(View view) {
		new UserInfoLauncher(adapter.activity, mode.getBng_CID()).openUserInfo();
	}
}
