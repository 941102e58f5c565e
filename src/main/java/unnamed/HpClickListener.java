package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.BngMode;

/**
 * The help button of a request: asks to confirm helping, unless the user has helped already.
 */
final class HpClickListener implements View.OnClickListener {
	private BngListAdapter adapter;
	private BngMode mode;

	HpClickListener(BngListAdapter adapter, BngMode mode) {
		this.adapter = adapter;
		this.mode = mode;
	}

	@Override
	public final void onClick(View view) {
		if (!mode.isBng_hasHp()) {
			BngListAdapter.showHelpConfirmDialog(adapter, adapter.activity, mode);
		}
	}
}
