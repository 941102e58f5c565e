/*
 * Click listener that dismisses the AlertDialog given at construction when the bound view is
 * clicked, and takes no other action.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.ralnevio.ui.more.HelpActivity;

public final class HelpDialogDismissListener2 implements View.OnClickListener
{
	private AlertDialog dialog;
	private HelpActivity.CheckUpdateTask helpItem;

	public HelpDialogDismissListener2(HelpActivity.CheckUpdateTask checkUpdateTask, AlertDialog alertDialog) {
		helpItem = checkUpdateTask;
		dialog   = alertDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
