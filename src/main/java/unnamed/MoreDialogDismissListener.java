package unnamed;

import android.view.View;

import com.ralnevio.ui.more.MoreFragment;

/**
 * Click handler for a popup button in the More screen; it only closes the popup.
 */
public final class MoreDialogDismissListener implements View.OnClickListener
{
	private PopupDialog dialog;
	private MoreFragment fragment;

	public MoreDialogDismissListener(MoreFragment moreFragment, PopupDialog popupDialog) {
		fragment   = moreFragment;
		dialog     = popupDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
