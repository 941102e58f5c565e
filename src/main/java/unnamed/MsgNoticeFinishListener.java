/*
 * Click listener that finishes the MsgNoticeActivity passed to its constructor when the bound view
 * is clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.more.MsgNoticeActivity;

public final class MsgNoticeFinishListener implements View.OnClickListener
{
	private MsgNoticeActivity activity;

	public MsgNoticeFinishListener(MsgNoticeActivity msgNoticeActivity) {
		activity   = msgNoticeActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
