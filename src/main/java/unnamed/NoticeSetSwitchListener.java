/*
 * Click listener for the first notice-mode switch. It flips the mode-one check, then saves the
 * combined state of both checks as "noticeSet" in preferences named by the login ID.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.MsgNoticeActivity;

public final class NoticeSetSwitchListener implements View.OnClickListener
{
	private MsgNoticeActivity activity;

	public NoticeSetSwitchListener(MsgNoticeActivity msgNoticeActivity) {
		activity   = msgNoticeActivity;
	}

	@Override
	public final void onClick(View v)
	{
		if (MsgNoticeActivity.getModeOneCheck(activity).isChecked()) {
			MsgNoticeActivity.getModeOneCheck(activity).setChecked(false);
		} else {
			MsgNoticeActivity.getModeOneCheck(activity).setChecked(true);
		}

		// This uses the same codes as the mode-two listener: 2 both on, 3 both off, 1 only mode
		// two, 0 only mode one. For example, turning mode one off while mode two is on stores 1.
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
