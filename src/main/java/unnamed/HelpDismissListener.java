/*
 * Click listener that closes the PopupDialog passed to its constructor; clicking the bound view
 * does nothing beyond dismissing it.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.more.HelpActivity;

public final class HelpDismissListener implements View.OnClickListener
{
	private HelpActivity activity;
	private PopupDialog dialog;

	public HelpDismissListener(HelpActivity helpActivity, PopupDialog popupDialog) {
		activity   = helpActivity;
		dialog     = popupDialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
