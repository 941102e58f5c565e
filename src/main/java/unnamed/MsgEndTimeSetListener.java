/*
 * Time-picker callback for the end of the notice window. It shows the picked time, stores it on
 * MsgNoticeActivity as seconds since midnight and saves it under "msgEndTime" in preferences named
 * by the login ID.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.MsgNoticeActivity;

import java.util.Calendar;

public final class MsgEndTimeSetListener implements
					   TimePickerDialog.OnTimeSetListener
{
	private Calendar calendar;
	private MsgNoticeActivity activity;

	public MsgEndTimeSetListener(MsgNoticeActivity msgNoticeActivity, Calendar c) {
		activity 	= msgNoticeActivity;
		calendar 	= c;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute)
	{
		// Moves the shared calendar to today at the picked time. Fields 11 to 14 are Calendar's
		// hour-of-day, minute, second and millisecond, and the last two are zeroed.
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(11, hourOfDay);
		calendar.set(12, minute);
		calendar.set(13, 0);
		calendar.set(14, 0);
		// The label is a two-digit hour, the hour suffix, a two-digit minute and the minute
		// suffix, so 7 and 5 become "07" and "05".
		CharSequence timeStr = (new StringBuilder()).append(String.format("%1$02d", Integer.valueOf(hourOfDay))).append(activity.getResources().getString(R.string.time_hour_suffix)).append(String.format("%1$02d", Integer.valueOf(minute))).append(activity.getResources().getString(R.string.time_minute_suffix)).toString();
		MsgNoticeActivity.getEndTimeText(activity).setText(timeStr);
		// Seconds since midnight: 7:05 gives (7*60+5)*60 = 25500.
		int endTime = (hourOfDay * 60 + minute) * 60;
		MsgNoticeActivity.setEndTime(activity, endTime);

		Object editor = activity.thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).edit();
		// The value is read back from the activity after setEndTime, so the saved value matches
		// the one the activity holds.
		Long endTimeValue = MsgNoticeActivity.getEndTime(activity);
		((SharedPreferences.Editor)editor).putLong("msgEndTime", endTimeValue).commit();

		MsgNoticeActivity.getTag(activity);
	}
}
