package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.BngMode;

/**
 * A help request's picture: opens it large.
 */
final class BngImageClickListener implements View.OnClickListener {
	private BngListAdapter2 adapter;
	private BngMode mode;

	BngImageClickListener(BngListAdapter2 adapter, BngMode mode) {
		this.adapter = adapter;
		this.mode = mode;
	}

	@Override
	public final void onClick(View view) {
		BngListAdapter2.showPicture(adapter, mode.getBng_pic());
	}
}
