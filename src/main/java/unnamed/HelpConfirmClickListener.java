package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.BngMode;

/**
 * Confirms helping the poster: tells them through the backend.
 */
final class HelpConfirmClickListener implements View.OnClickListener {
	private BngListAdapter adapter;
	private BngMode mode;
	private ConfirmDialog dialog;

	HelpConfirmClickListener(BngListAdapter adapter, BngMode mode, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.mode = mode;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		CommonUtils.executeTask(adapter.new NotifyTask(adapter.activity, mode));
	}
}
