/*
 * Click listener for the second notice-mode switch. It flips the mode-two check, then stores one
 * code under "noticeSet" that covers both checks together, in preferences named by the login ID.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.MsgNoticeActivity;

public final class NoticeSetSecondSwitchListener implements View.OnClickListener
{
	private MsgNoticeActivity activity;

	public NoticeSetSecondSwitchListener(MsgNoticeActivity msgNoticeActivity) {
		activity   = msgNoticeActivity;
	}

	@Override
	public final void onClick(View v)
	{
		if (MsgNoticeActivity.getModeTwoCheck(activity).isChecked()) {
			MsgNoticeActivity.getModeTwoCheck(activity).setChecked(false);
		} else {
			MsgNoticeActivity.getModeTwoCheck(activity).setChecked(true);
		}

		// The checks are read after the flip. The codes are 2 when both are on, 3 when both are
		// off, 1 when only mode two is on, and 0 when only mode one is on. For example, with mode
		// one on, turning mode two on stores 2.
		if (MsgNoticeActivity.getModeOneCheck(activity).isChecked() && MsgNoticeActivity.getModeTwoCheck(activity).isChecked()) {
			activity.thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).edit()
					.putInt("noticeSet", 2).commit();
		} else if (!MsgNoticeActivity.getModeOneCheck(activity).isChecked() && !MsgNoticeActivity.getModeTwoCheck(activity).isChecked()) {
			activity.thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).edit()
					.putInt("noticeSet", 3).commit();
		} else if (!MsgNoticeActivity.getModeOneCheck(activity).isChecked() && MsgNoticeActivity.getModeTwoCheck(activity).isChecked()) {
			activity.thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).edit()
					.putInt("noticeSet", 1).commit();
		} else {
			activity.thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).edit()
					.putInt("noticeSet", 0).commit();
		}
	}
}
