package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralnevio.ui.R;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.loginregist.UserLoginActivity;

/**
 * Shows the outcome of UserLoginActivity's login: 166 opens the home tabs, the other codes show
 * why the login failed.
 */
public final class LoginHandler extends Handler {

    private UserLoginActivity activity;

    public LoginHandler(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int text;
        switch (msg.what) {
            case 166:
                activity.startActivity(new Intent(activity, HomeTabActivity.class));
                activity.finish();
                return;
            case 162:
                text = R.string.login_wrong_password;
                break;
            case 163:
                text = R.string.login_account_not_found;
                break;
            case 164:
                text = R.string.login_no_connection;
                break;
            case 165:
                text = R.string.login_fill_account_and_password;
                break;
            case 167:
                text = R.string.login_request_refused;
                break;
            case 168:
                text = R.string.login_failed_try_again;
                break;
            case 169:
                text = R.string.login_name_too_long;
                break;
            case 177:
                text = R.string.login_no_device_address;
                break;
            case 178:
                ToastUtil.makeText(activity, activity.getString(R.string.login_account_locked_contact)
                        + AppConstants.supportEmail, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
        ToastUtil.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
