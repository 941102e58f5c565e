package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.BngMode;

/**
 * Confirms reporting the help request.
 */
final class ReportConfirmClickListener implements View.OnClickListener {
	private BngListAdapter adapter;
	private BngMode mode;
	private ConfirmDialog dialog;

	ReportConfirmClickListener(BngListAdapter adapter, BngMode mode, ConfirmDialog dialog) {
		this.adapter = adapter;
		this.mode = mode;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		CommonUtils.executeTask(adapter.new ReportTask(adapter.activity, mode, adapter.reportLabels[0]));
	}
}
