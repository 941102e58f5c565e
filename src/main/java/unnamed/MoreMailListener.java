/*
 * Click listener that closes the confirm dialog and then opens the download-share URL from
 * AppConstants with ACTION_VIEW, launched through the MoreFragment.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralnevio.ui.more.MoreFragment;

public final class MoreMailListener implements View.OnClickListener
{
	private ConfirmDialog dialog;
	private MoreFragment fragment;

	public MoreMailListener(MoreFragment moreFragment, ConfirmDialog popupDialog) {
		fragment   = moreFragment;
		dialog     = popupDialog;
	}

	@Override
	public final void onClick(View v)
	{
		// Dismissing first means the dialog is gone before the viewer takes over.
		dialog.dismiss();
		Uri uri = Uri.parse(AppConstants.downloadShareUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		fragment.startActivity(intent);
	}
}
