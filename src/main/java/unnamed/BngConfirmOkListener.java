package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.BngMode;

/**
 * Confirms ending the user's open help request.
 */
final class BngConfirmOkListener implements View.OnClickListener {
	private BngListAdapter2 adapter;
	private BngMode mode;
	private ConfirmDialog dialog;

	BngConfirmOkListener(BngListAdapter2 adapter, BngMode mode, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.mode = mode;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		CommonUtils.executeTask(adapter.new StopBngTask(adapter.activity, mode));
	}
}
