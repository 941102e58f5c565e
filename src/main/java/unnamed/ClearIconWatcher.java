package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralnevio.ui.loginregist.UserLoginActivity;

/**
 * Shows UserLoginActivity's clear-password icon only while the password field holds text.
 */
public final class ClearIconWatcher implements TextWatcher {

    private UserLoginActivity activity;

    public ClearIconWatcher(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        UserLoginActivity.getClearPwdView(activity)
                .setVisibility(s.length() != 0 ? View.VISIBLE : View.GONE);
    }
}
