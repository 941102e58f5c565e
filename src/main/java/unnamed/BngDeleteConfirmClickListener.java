package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.BngMode;

/**
 * Confirms deleting the help request.
 */
final class BngDeleteConfirmClickListener implements View.OnClickListener {
	private BngListAdapter adapter;
	private BngMode mode;
	private ConfirmDialog dialog;

	BngDeleteConfirmClickListener(BngListAdapter adapter, BngMode mode, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.mode = mode;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		CommonUtils.executeTask(adapter.new DeleteTask(adapter.activity, mode));
	}
}
