/*
 * Shows and edits the current user's message-notice settings: the main on/off switch, two notice
 * modes, an all-day switch and a start and end time. Each checkbox is made unclickable and its row
 * carries a listener from another package; the public static accessors give those listeners and
 * the time-picker callbacks access to this activity's private fields. onResume reloads everything
 * from the SharedPreferences file named after the login id, so changes written there show on the
 * next resume. Times are kept as seconds since midnight and shown through formatTime.
 */
package com.ralnevio.ui.more;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.Context;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.Calendar;

import unnamed.MsgEndTimeSetListener;
import unnamed.MsgNoticeAllDayListener;
import unnamed.MsgNoticeFinishListener;
import unnamed.MsgNoticeToggleListener;
import unnamed.MsgStartTimeSetListener;
import unnamed.NoticeSetSecondSwitchListener;
import unnamed.NoticeSetSwitchListener;

public class MsgNoticeActivity extends ChanceBaseActivity implements View.OnClickListener{
	private String TAG = "MsgNoticeActivity";
	/**
	 * Set to this in onCreate; onResume reads preferences through it.
	 */
	public MsgNoticeActivity thisActivity;
	public LinearLayout timeSettingsLayout;
	private TextView titleText;
	private ImageView backButton,topIcon;
	private CheckBox msgNoticeCheck,modeOneCheck,modeTwoCheck,allDayCheck;
	private RelativeLayout msgNoticeRow,modeOneRow,modeTwoRow,allDayRow,startTimeRow,endTimeRow;
	private TextView startTimeText,endTimeText;
	/**
	 * Seconds since midnight, written through the static setters.
	 */
	private long startTime = 0,endTime = 0;
	
	// 静态访问方法
	public static TextView getEndTimeText(MsgNoticeActivity activity) {
		return activity.endTimeText;
	}
	
	public static long getStartTime(MsgNoticeActivity activity) {
		return activity.startTime;
	}
	
	public static long getEndTime(MsgNoticeActivity activity) {
		return activity.endTime;
	}
	
	public static String getTag(MsgNoticeActivity activity) {
		return activity.TAG;
	}
	
	public static long setStartTime(MsgNoticeActivity activity, long time) {
		activity.startTime = time;
		return time;
	}
	
	public static CheckBox getMsgNoticeCheck(MsgNoticeActivity activity) {
		return activity.msgNoticeCheck;
	}
	
	public static long setEndTime(MsgNoticeActivity activity, long time) {
		activity.endTime = time;
		return time;
	}
	
	public static CheckBox getAllDayCheck(MsgNoticeActivity activity) {
		return activity.allDayCheck;
	}
	
	public static RelativeLayout getStartTimeRow(MsgNoticeActivity activity) {
		return activity.startTimeRow;
	}
	
	/**
	 * Lets code outside this class use the private formatTime with this activity's resources.
	 */
	public static String formatTimeFor(MsgNoticeActivity activity, long seconds) {
		return activity.formatTime(seconds);
	}
	
	public static RelativeLayout getEndTimeRow(MsgNoticeActivity activity) {
		return activity.endTimeRow;
	}
	
	public static CheckBox getModeOneCheck(MsgNoticeActivity activity) {
		return activity.modeOneCheck;
	}
	
	public static TextView getStartTimeText(MsgNoticeActivity activity) {
		return activity.startTimeText;
	}
	
	public static CheckBox getModeTwoCheck(MsgNoticeActivity activity) {
		return activity.modeTwoCheck;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_chat_notice_set_second_layout);
		
		thisActivity = this;
		
		titleText = (TextView) findViewById(R.id.title_txt);
		backButton = (ImageView) findViewById(R.id.back_btn);
		topIcon = (ImageView) findViewById(R.id.top_back_icon);
		msgNoticeCheck = (CheckBox) findViewById(R.id.more_chat_notice_check);
		modeOneCheck = (CheckBox) findViewById(R.id.more_chat_notice_mode_one_check);
		modeTwoCheck = (CheckBox) findViewById(R.id.more_chat_notice_mode_two_check);
		allDayCheck = (CheckBox) findViewById(R.id.more_chat_notice_all_day_check);
		timeSettingsLayout = (LinearLayout) findViewById(R.id.layer1);
		startTimeRow = (RelativeLayout) findViewById(R.id.start_time_row);
		endTimeRow = (RelativeLayout) findViewById(R.id.end_time_row);
		msgNoticeRow = (RelativeLayout) findViewById(R.id.more_chat_notice_row);
		modeOneRow = (RelativeLayout) findViewById(R.id.more_chat_notice_mode_one_row);
		modeTwoRow = (RelativeLayout) findViewById(R.id.more_chat_notice_mode_two_row);
		allDayRow = (RelativeLayout) findViewById(R.id.more_chat_notice_all_day_row);
		startTimeText = (TextView) findViewById(R.id.start_time_text);
		endTimeText = (TextView) findViewById(R.id.end_time_text);
		
		titleText.setText(R.string.msg_notice_label);
		topIcon.setVisibility(View.INVISIBLE);
		startTimeRow.setOnClickListener(this);
		endTimeRow.setOnClickListener(this);
		// The checkboxes ignore direct taps, so a tap lands on the row and its listener is the
		// single place that changes the setting.
		msgNoticeCheck.setClickable(false);
		allDayCheck.setClickable(false);
		modeOneCheck.setClickable(false);
		modeTwoCheck.setClickable(false);
		msgNoticeRow.setOnClickListener(new MsgNoticeToggleListener(this));
		allDayRow.setOnClickListener(new MsgNoticeAllDayListener(this));
		modeOneRow.setOnClickListener(new NoticeSetSwitchListener(this));
		modeTwoRow.setOnClickListener(new NoticeSetSecondSwitchListener(this));
		backButton.setOnClickListener(new MsgNoticeFinishListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Defaults: notices on, all day on, noticeSet 0.
		boolean msgNoticeEnable = thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getBoolean("msgNotice", true);
		boolean noticeAllDay = thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getBoolean("noticeAllDay", true);
		int noticeSet = thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getInt("noticeSet", 0);
		
		msgNoticeCheck.setChecked(msgNoticeEnable);
		allDayCheck.setChecked(noticeAllDay);
		
		// The time rows accept taps only when all day is off.
		startTimeRow.setClickable(!noticeAllDay);
		endTimeRow.setClickable(!noticeAllDay);
		
		// noticeSet packs both mode checkboxes into one int: 0 is mode one only, 1 mode two only,
		// 2 both, 3 neither; any other value leaves the checkboxes as they were.
		switch (noticeSet) {
		case 0:
			modeOneCheck.setChecked(true);
			modeTwoCheck.setChecked(false);
			break;
		case 1:
			modeOneCheck.setChecked(false);
			modeTwoCheck.setChecked(true);
			break;
		case 2:
			modeOneCheck.setChecked(true);
			modeTwoCheck.setChecked(true);
			break;
		case 3:
			modeOneCheck.setChecked(false);
			modeTwoCheck.setChecked(false);
			break;
		}
		
		// When notices are off the whole time block is removed with GONE.
		if(msgNoticeEnable){
			timeSettingsLayout.setVisibility(android.view.View.VISIBLE);
		} else {
			timeSettingsLayout.setVisibility(android.view.View.GONE);
		}
		
		// The time texts get one colour while custom hours apply and another when all day is on.
		if(!noticeAllDay){
			startTimeText.setTextColor(0xff246698);
			endTimeText.setTextColor(0xff246698);
		} else {
			startTimeText.setTextColor(0xff999999);
			endTimeText.setTextColor(0xff999999);
		}
		
		//设置起始时间
		long startTimeSec = thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getLong("msgStartTime",0);
		long endTimeSec = thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getLong("msgEndTime",86400);
		startTimeText.setText(formatTime(startTimeSec));
		endTimeText.setText(formatTime(endTimeSec));
		thisActivity.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), Context.MODE_PRIVATE).getInt("noticeSet", 0);
	}
	
	private String formatTime(long seconds){
		// Integer division splits the seconds: 5400 gives 5400/3600 = 1 hour and (5400%3600)/60 =
		// 30 minutes, which prints as "01" plus the hour label and "30" plus the minute label.
		String hourString = String.valueOf((seconds/3600));
		String minuteString = String.valueOf((seconds%3600)/60);
		
		// %1$02d pads each part to two digits; hours are not wrapped at 24, so 86400 prints as 24.
		return String.format("%1$02d",Integer.parseInt(hourString))+getResources().getString(R.string.hour_label)
				+String.format("%1$02d",Integer.parseInt(minuteString))+getResources().getString(R.string.minute_label);
	}

	@Override
	public void onClick(View v) {
		if(v==startTimeRow){
			// The picker opens at the current hour and minute in 24-hour mode, not at the saved
			// time; the chosen value reaches MsgStartTimeSetListener along with this calendar.
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(System.currentTimeMillis());
			int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
			int minute = mCalendar.get(Calendar.MINUTE);
			//时间选择器对话框
			new TimePickerDialog(MsgNoticeActivity.this,R.style.BirthdayPickerTheme,new MsgStartTimeSetListener(this,mCalendar),hour,minute,true).show();
			// Sets the text to the custom-time colour as soon as the picker opens.
			startTimeText.setTextColor(0xff246698);
		} else if(v==endTimeRow){
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(System.currentTimeMillis());
			int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
			int minute = mCalendar.get(Calendar.MINUTE);
			//时间选择器对话框
			new TimePickerDialog(MsgNoticeActivity.this,R.style.BirthdayPickerTheme,new MsgEndTimeSetListener(this,mCalendar),hour,minute,true).show();
			endTimeText.setTextColor(0xff246698);
		}
	}
}
