/*
 * Click listener that opens the file URL from the CheckUpdateTask's version info in whichever app
 * handles ACTION_VIEW for it, then dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralnevio.ui.more.HelpActivity;

public final class HelpFileOpenListener implements View.OnClickListener
{
	private AlertDialog dialog;
	private HelpActivity.CheckUpdateTask helpItem;

	public HelpFileOpenListener(HelpActivity.CheckUpdateTask checkUpdateTask, AlertDialog alertDialog) {
		helpItem = checkUpdateTask;
		dialog   = alertDialog;
	}

	@Override
	public final void onClick(View v)
	{
		// The viewer is started before the dialog closes, using the task's activity as the
		// launching context.
		Uri uri = Uri.parse(helpItem.versionInfo.getFileURL());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		helpItem.activity.startActivity(intent);
		dialog.dismiss();
	}
}
