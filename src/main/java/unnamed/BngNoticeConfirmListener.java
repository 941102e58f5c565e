package unnamed;

import android.view.View;

import com.ralnevio.ui.bangbang.BngNoticeActivity;

public final class BngNoticeConfirmListener implements View.OnClickListener {
	public BngNoticeConfirmListener(final com.ralnevio.ui.bangbang.BngNoticeActivity activity,
									 final ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		// The dialog closes first, whether or not the notice passes the check.
		dialog.dismiss();
		final BngNoticeActivity activity = this.activity;
		if (NoticeCheck.canSubmit(com.ralnevio.ui.bangbang.BngNoticeActivity.getNoticeTitle(activity), com.ralnevio.ui.bangbang.BngNoticeActivity.getNoticeContent(activity))) {
			// The task starts only when NoticeCheck accepts both title and content. Both are read
			// again when the task is built.
			TaskRunner.executeTask(activity.new BngLoadTask(com.ralnevio.ui.bangbang.BngNoticeActivity.getNoticeTitle(activity), com.ralnevio.ui.bangbang.BngNoticeActivity.getNoticeContent(activity)));
		}
	}

	private BngNoticeActivity activity;
	private ConfirmDialog dialog;
}
