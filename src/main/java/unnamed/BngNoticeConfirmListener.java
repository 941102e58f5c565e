/*
 * Handles the confirm button of a ConfirmDialog shown over BngNoticeActivity: it closes the dialog
 * first, deletes rows through the content resolver, then posts message 2576 to the activity's
 * static handler.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.common.database.ChanceProvider;
import com.ralnevio.ui.bangbang.BngNoticeActivity;

public final class BngNoticeConfirmListener implements View.OnClickListener {
	public BngNoticeConfirmListener(final com.ralnevio.ui.bangbang.BngNoticeActivity activity,
									 final ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		// Clears every help-request notice of this user, then reloads the emptied list.
		activity.getContentResolver().delete(ChanceProvider.BNG_NOTICE_MSG_URI, "field1=?",
				new String[] { String.valueOf(BngNoticeActivity.getUserCid(activity)) });
		// The handler is a static field and may be null, in which case the rows are still deleted
		// but no message is sent.
		if (BngNoticeActivity.handler != null) {
			BngNoticeActivity.handler.sendEmptyMessage(2576);
		}
	}

	private BngNoticeActivity activity;
	private ConfirmDialog dialog;
}
