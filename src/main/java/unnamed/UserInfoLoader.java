package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.loginregist.RegisterSucActivity;

/**
 * Gets RegisterSucActivity's device binding result: 1 (obj: the user id) logs the new user in
 * and opens the home tabs, 2 tells that it failed.
 */
public final class UserInfoLoader extends Handler {

    private RegisterSucActivity activity;

    public UserInfoLoader(RegisterSucActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            int userId = (Integer) msg.obj;
            ChanceApplication.setLoginId(userId);
            activity.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit()
                    .putInt("loginID", userId).commit();
            activity.startActivity(new Intent(activity, HomeTabActivity.class));
            activity.finish();
        } else if (msg.what == 2) {
            ToastUtil.makeText(activity, R.string.login_failed_try_again, Toast.LENGTH_SHORT).show();
        }
    }
}
