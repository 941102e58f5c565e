/*
 * Shows a date picker for the registration profile. The picked date is reported through
 * BirthdayDateSetListener, which reaches the profile fragment through this fragment's target.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ralnevio.ui.loginregist.fragment.RegisterProfileFragment;

public final class BirthdayPickerFragment extends DialogFragment
{

	/**
	 * No-argument form for recreation; an instance built this way sets no target itself.
	 */
	public BirthdayPickerFragment(){
	}

	// Held as the target fragment, which the fragment manager restores with this one.
	public BirthdayPickerFragment(RegisterProfileFragment registerProfileFragment){
		setTargetFragment(registerProfileFragment, 0);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		BirthdayDateSetListener listener = new BirthdayDateSetListener(this);
		// The month index is zero-based, so the picker opens on 12 March 1991.
		return new DatePickerDialog(getActivity(), R.style.BirthdayPickerTheme, listener, 1991, 2, 12);
	}

	/**
	 * Relies on the target set in the one-argument constructor being a RegisterProfileFragment.
	 */
	final RegisterProfileFragment getFragment() {
		return (RegisterProfileFragment) getTargetFragment();
	}
}
