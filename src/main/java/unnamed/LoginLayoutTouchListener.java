package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralnevio.ui.loginregist.UserLoginActivity;

/**
 * A touch on the login screen's background hides the soft keyboard; the touch goes on to the
 * views.
 */
public final class LoginLayoutTouchListener implements View.OnTouchListener {

    private UserLoginActivity activity;

    public LoginLayoutTouchListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }
}
