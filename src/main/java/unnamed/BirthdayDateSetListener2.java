/*
 * Handles the date picked in the birthday dialog. It stores year, month and day on the dialog and
 * rejects a birth year less than 16 years before the current year with a toast. Otherwise it
 * writes the date as epoch milliseconds onto the object from getNeighbor and starts a
 * SaveBirthdayTask for it.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ralnevio.ui.more.PersonSetActivity;

import java.util.Date;

public final class BirthdayDateSetListener2 implements DatePickerDialog.OnDateSetListener {
	private PersonSetActivity.BirthdayPickerDialog holder;

	public BirthdayDateSetListener2(
			PersonSetActivity.BirthdayPickerDialog birthdayPickerDialog) {
		super();
		holder = birthdayPickerDialog;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		PersonSetActivity.BirthdayPickerDialog.setYear(holder, year);
		PersonSetActivity.BirthdayPickerDialog.setMonth(holder, month);
		PersonSetActivity.BirthdayPickerDialog.setDay(holder, day);
		// Date.getYear counts from 1900, so adding 1900 gives the calendar year; a year picked 15
		// years back yields 15, which is below 16 and stops here before anything is saved.
		if (16 > 1900
				+ new Date().getYear()
				- PersonSetActivity.BirthdayPickerDialog.getYear(holder)) {
			CustomToast.makeToast(PersonSetActivity.BirthdayPickerDialog
					.getHostActivity(holder), R.string.change_birthday_under_age,
					0).show();
			return;
		}
		// The picker's month is zero-based, so 1 is added: picking the fifth day of the third
		// month passes month 2 and builds "year-3-5" for valueOf.
		java.sql.Date date = java.sql.Date
				.valueOf(PersonSetActivity.BirthdayPickerDialog.getYear(holder)
						+ "-"
						+ (PersonSetActivity.BirthdayPickerDialog
								.getMonth(holder) + 1)
						+ "-"
						+ PersonSetActivity.BirthdayPickerDialog
								.getDay(holder));
		PersonSetActivity.BirthdayPickerDialog.getNeighbor(holder)
				.setC_Brief_Birthday(date.getTime());
		CommonUtils.executeTask(holder.new SaveBirthdayTask(
				PersonSetActivity.BirthdayPickerDialog.getHostActivity(holder),
				PersonSetActivity.BirthdayPickerDialog.getNeighbor(holder)));
	}
}
