/*
 * Reacts to any change in the gender radio group only by showing a fixed-gender notice toast; the
 * checked id is not recorded.
 */
package unnamed;

import android.widget.RadioGroup;

import com.ralnevio.ui.loginregist.fragment.RegisterProfileFragment;

public final class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener
{

	public GenderCheckedListener(RegisterProfileFragment registerProfileFragment)
	{
		fragment = registerProfileFragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i)
	{
		ToastUtils.showToast(fragment.getString(R.string.register_sex_fixed_notice));
	}

	private RegisterProfileFragment fragment;
}
