package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.BngMode;

final class BngAddClickListener implements View.OnClickListener {
	private BngListAdapter owner;

	private BngMode bng;
	private ConfirmDialog dialog;

	BngAddClickListener(BngListAdapter owner, BngMode bng,
			ConfirmDialog dialog) {
		this.owner = owner;

		this.bng = bng;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Queues the owner's ReportTask for this bng with empty text, then closes the confirm
		// dialog.
		CommonUtils.executeTask(owner.new ReportTask(owner.activity, bng, ""));
		dialog.dismiss();
	}
}
