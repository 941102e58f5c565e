package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.BngMode;

final class BngCmtClickListener implements View.OnClickListener {
	private BngListAdapter owner;

	private BngMode bng;
	private ConfirmDialog dialog;

	BngCmtClickListener(BngListAdapter owner, BngMode bng,
			ConfirmDialog dialog) {
		this.owner = owner;

		this.bng = bng;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Queues the owner's NotifyTask for this bng, then closes the confirm dialog.
		CommonUtils.executeTask(owner.new NotifyTask(owner.activity, bng));
		dialog.dismiss();
	}
}
