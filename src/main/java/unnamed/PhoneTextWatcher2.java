/*
 * Enables the verification-code button only while the typed text exactly equals the activity's
 * stored phone number. The check runs after every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralnevio.ui.more.SetPhoneActivity;

public final class PhoneTextWatcher2 implements TextWatcher {
    private SetPhoneActivity activity;

    public PhoneTextWatcher2(SetPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String str = editable.toString();
        // The comparison is exact and case-sensitive with no trimming, so any extra space keeps
        // the button disabled.
        if (!SetPhoneActivity.getPhoneNumber(activity).equals(str)) {
            SetPhoneActivity.setCodeButtonEnabled(activity, false);
        } else {
            SetPhoneActivity.setCodeButtonEnabled(activity, true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
