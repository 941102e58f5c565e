package unnamed;

import android.view.View;

import com.ralnevio.ui.loginregist.UserLoginActivity;

/**
 * Clears the password field of the login screen.
 */
public final class ClearPasswordClickListener implements View.OnClickListener {

    private UserLoginActivity activity;

    public ClearPasswordClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UserLoginActivity.getPasswordEdit(activity).setText("");
    }
}
