/*
 * Input filter for the phone field that admits an edit only when every inserted character matches
 * the fragment's single-byte pattern.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.ralnevio.ui.loginregist.fragment.RegisterPhoneFragment;

public final class PhoneInputFilter implements InputFilter {

	public PhoneInputFilter(RegisterPhoneFragment registerPhoneFragment) {
		fragment = registerPhoneFragment;
	}

	@Override
	public final CharSequence filter(CharSequence charSequence, int i, int j, Spanned spanned, int k, int l) {
		int i1;
		for (i1 = i; i1 < j; i1++) {
			String s = String.valueOf(charSequence.charAt(i1));
			if (!RegisterPhoneFragment.getSingleByteCharPattern(fragment).matcher(s).matches()) {
				// An empty string drops the whole inserted range, so a paste with one failing
				// character inserts nothing; returning null keeps the input as typed.
				return "";
			}
		}

		return null;
	}
	private RegisterPhoneFragment fragment;
}
