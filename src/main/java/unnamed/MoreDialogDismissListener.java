/*
 * Click listener that closes the ConfirmDialog given at construction when the bound view is
 * clicked, with no other effect.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.more.MoreFragment;

public final class MoreDialogDismissListener implements View.OnClickListener
{
	private ConfirmDialog dialog;
	private MoreFragment fragment;

	public MoreDialogDismissListener(MoreFragment moreFragment, ConfirmDialog popupDialog) {
		fragment   = moreFragment;
		dialog     = popupDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
