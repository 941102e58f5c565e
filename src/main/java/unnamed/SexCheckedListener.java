package unnamed;

import android.widget.RadioGroup;

import com.ralnevio.ui.R;
import com.ralnevio.ui.loginregist.RegisterFinishActivity;

/**
 * Tells the user, on each change of the sex choice, that it can't be changed after registering.
 */
public final class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private RegisterFinishActivity activity;

    public SexCheckedListener(RegisterFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        ToastUtils.showToast(activity.getString(R.string.register_sex_fixed_notice));
    }
}
