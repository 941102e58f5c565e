/*
 * Text watcher for the password field of LoginAccountFragment. It shows the fragment's
 * clear-password icon while the field holds any text and hides it once the field is empty; only
 * afterTextChanged does anything.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralnevio.ui.loginregist.fragment.LoginAccountFragment;

public final class PasswordWatcher implements TextWatcher {

    private LoginAccountFragment fragment;

    public PasswordWatcher(LoginAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() != 0) {
            fragment.mIvClearPwd.setVisibility(View.VISIBLE);
        }
        else {
            // GONE rather than INVISIBLE, so the hidden icon takes no room in the layout.
            fragment.mIvClearPwd.setVisibility(View.GONE);
        }
    }

}
