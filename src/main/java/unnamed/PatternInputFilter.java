/*
 * Input filter for the password field that accepts an insertion only if each of its characters
 * matches the fragment's ascii pattern.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.ralnevio.ui.loginregist.fragment.ResetPasswordStep2Fragment;

/**
 * 过滤密码非法字符
 */
public final class PatternInputFilter implements InputFilter {
	private ResetPasswordStep2Fragment fragment;

	public PatternInputFilter(ResetPasswordStep2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final CharSequence filter(CharSequence source,
			int start, int end, Spanned dest,
			int dstart, int dend) {
		while (start < end) {
			String str = String.valueOf(source.charAt(start));
			if (!ResetPasswordStep2Fragment.getAsciiPattern(fragment).matcher(str).matches()) {
				// Returning "" drops the whole insertion, so pasting three characters with one
				// failing inserts none; returning null keeps the input as typed.
				return "";
			}
			start++;
		}
		return null;
	}
}
