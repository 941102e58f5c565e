/*
 * On every click it dismisses the ConfirmDialog given to the constructor, and does nothing else.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.SharePlatformActivity;

public final class ShareDismissListener implements View.OnClickListener {

	private SharePlatformActivity activity;
	private ConfirmDialog cof;

	@Override
	public final void onClick(View view) {
		this.cof.dismiss();
	}

	public ShareDismissListener(SharePlatformActivity context,
			ConfirmDialog cof) {
		super();
		this.activity = context;
		this.cof = cof;
	}
}
