/*
 * Time-picker callback for the start of the notice window that works like the end-time listener.
 * It shows the picked time, keeps it on MsgNoticeActivity as seconds since midnight and saves it
 * as "msgStartTime".
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.MsgNoticeActivity;

import java.util.Calendar;

public final class MsgStartTimeSetListener implements
					   TimePickerDialog.OnTimeSetListener
{
	private Calendar calendar;
	private MsgNoticeActivity activity;

	public MsgStartTimeSetListener(MsgNoticeActivity msgNoticeActivity, Calendar c) {
		activity 	= msgNoticeActivity;
		calendar 	= c;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute)
	{
		// Moves the shared calendar to today at the picked hour and minute with seconds and
		// milliseconds zeroed. Fields 11 to 14 are Calendar's hour-of-day, minute, second and
		// millisecond.
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(11, hourOfDay);
		calendar.set(12, minute);
		calendar.set(13, 0);
		calendar.set(14, 0);
		CharSequence timeStr = (new StringBuilder()).append(String.format("%1$02d", Integer.valueOf(hourOfDay))).append(activity.getResources().getString(R.string.time_hour_suffix)).append(String.format("%1$02d", Integer.valueOf(minute))).append(activity.getResources().getString(R.string.time_minute_suffix)).toString();
		MsgNoticeActivity.getStartTimeText(activity).setText(timeStr);
		MsgNoticeActivity.getTag(activity);
		// Example: 22:30 gives (22*60+30)*60 = 81000 seconds.
		int startTime = (hourOfDay * 60 + minute) * 60;
		MsgNoticeActivity.setStartTime(activity, startTime);

		// The value stored is read back from the activity after setStartTime and written to the
		// preferences file named by the login ID.
		Object editor = activity.thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).edit();
		Long startTimeValue = MsgNoticeActivity.getStartTime(activity);
		((SharedPreferences.Editor)editor).putLong("msgStartTime", startTimeValue).commit();
	}
}
