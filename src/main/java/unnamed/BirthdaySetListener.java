package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ralnevio.ui.loginregist.RegisterFinishActivity;

import java.sql.Date;

/**
 * Puts the picked birthday into RegisterFinishActivity's field and its time in milliseconds.
 */
public final class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {

    private RegisterFinishActivity activity;

    public BirthdaySetListener(RegisterFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // month is zero-based
        String text = year + "-" + (month + 1) + "-" + day;
        RegisterFinishActivity.getBirthdayEdit(activity).setText(text);
        RegisterFinishActivity.setBirthdayMillis(activity, Date.valueOf(text).getTime());
    }
}
