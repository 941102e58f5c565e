package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.BngMode;

/**
 * Long press on the user's own help request: asks to confirm deleting it.
 */
final class BngLongClickListener implements View.OnLongClickListener {
	final BngListAdapter2 owner;
	final BngMode item;

	BngLongClickListener(BngListAdapter2 owner, BngMode item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final boolean onLongClick(View view) {
		ConfirmDialog dialog = new ConfirmDialog(owner.activity);
		dialog.messageView.setText(R.string.bng_delete_confirm);
		dialog.confirmButton.setOnClickListener(new DialogConfirmListener(this, dialog));
		dialog.cancelButton.setOnClickListener(new BngConfirmCancelListener(owner, dialog));
		return true;
	}
}
