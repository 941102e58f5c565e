/*
 * Click handler for the all-day notice row. It flips the all-day check and keeps the start and end
 * rows, their colors and the stored times in step. Turning the check off re-enables the rows,
 * resets both times to 0, then saves and shows them. Turning it on displays the stored times and
 * locks the rows. Both paths end by saving the new state under "noticeAllDay" in preferences named
 * by the login ID.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.MsgNoticeActivity;

public final class MsgNoticeAllDayListener implements View.OnClickListener
{
	private MsgNoticeActivity activity;

	public MsgNoticeAllDayListener(MsgNoticeActivity msgNoticeActivity) {
		activity   = msgNoticeActivity;
	}

	@Override
	public final void onClick(View v)
	{
		if (MsgNoticeActivity.getAllDayCheck(activity).isChecked())
		{
			MsgNoticeActivity.getAllDayCheck(activity).setChecked(false);
			MsgNoticeActivity.getStartTimeRow(activity).setClickable(true);
			MsgNoticeActivity.getEndTimeRow(activity).setClickable(true);
			MsgNoticeActivity.getStartTimeText(activity).setTextColor(-14391656);
			MsgNoticeActivity.getEndTimeText(activity).setTextColor(-14391656);
			// Each time is set on the activity first and read back for storage, so the saved value
			// matches what the activity holds.
			MsgNoticeActivity.setStartTime(activity, 0L);
			Object editor = activity.thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).edit();
			Long startTime = MsgNoticeActivity.getStartTime(activity);
			((SharedPreferences.Editor)editor).putLong("msgStartTime", startTime).commit();
			MsgNoticeActivity.setEndTime(activity, 0L);
			editor = activity.thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).edit();
			Long endTime = MsgNoticeActivity.getEndTime(activity);
			((SharedPreferences.Editor)editor).putLong("msgEndTime", endTime).commit();
			// Both labels are formatted from the reset values, so the screen shows the 0 time for
			// start and end.
			MsgNoticeActivity.getStartTimeText(activity).setText(MsgNoticeActivity.formatTimeFor(activity, MsgNoticeActivity.getStartTime(activity)));
			MsgNoticeActivity.getEndTimeText(activity).setText(MsgNoticeActivity.formatTimeFor(activity, MsgNoticeActivity.getEndTime(activity)));
		} else
		{
			// Stored values are only read here, and nothing is written back. Missing keys fall
			// back to 0 for the start and 86400, a full day in seconds, for the end.
			long startTime = activity.thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getLong("msgStartTime", 0L);
			long endTime = activity.thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getLong("msgEndTime", 86400L);
			MsgNoticeActivity.getStartTimeText(activity).setText(MsgNoticeActivity.formatTimeFor(activity, startTime));
			MsgNoticeActivity.getEndTimeText(activity).setText(MsgNoticeActivity.formatTimeFor(activity, endTime));
			MsgNoticeActivity.getAllDayCheck(activity).setChecked(true);
			MsgNoticeActivity.getStartTimeRow(activity).setClickable(false);
			MsgNoticeActivity.getEndTimeRow(activity).setClickable(false);
			MsgNoticeActivity.getStartTimeText(activity).setTextColor(-6710887);
			MsgNoticeActivity.getEndTimeText(activity).setTextColor(-6710887);
		}
		// The check is read after the flip, and commit writes synchronously, so the new flag is on
		// disk before onClick returns.
		Object editor = activity.thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).edit();
		boolean allDayCheck = MsgNoticeActivity.getAllDayCheck(activity).isChecked();
		((SharedPreferences.Editor)editor).putBoolean("noticeAllDay", allDayCheck).commit();
	}
}
