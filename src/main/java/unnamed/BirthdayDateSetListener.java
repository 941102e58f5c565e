package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ralnevio.ui.loginregist.fragment.RegisterProfileFragment;

import java.sql.Date;
import java.util.Calendar;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener
{

	BirthdayDateSetListener(BirthdayPickerFragment birthdayPickerFragment)
	{
		parent = birthdayPickerFragment;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
	{
		// The month is zero-based, hence the +1 before Date.valueOf parses the string.
		String dateText = year + "-" + (month + 1) + "-" + dayOfMonth;
		// Only years are compared, so a pick 16 calendar years back passes and 15 is rejected.
		if(Calendar.getInstance().get(Calendar.YEAR) - year < 16)
			ToastUtils.showToast(parent.getString(R.string.register_age_under_16));
		else
		{
			Date date = Date.valueOf(dateText);
			RegisterProfileFragment.handleResult(parent.getFragment(), new RegisterProfileFragment.Message2(169, date.toString()));
			RegisterProfileFragment.setBirthday(parent.getFragment(), date.getTime());
		}
	}

	private BirthdayPickerFragment parent;
}
