package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralnevio.platform.mode.UserMode;
import com.ralnevio.ui.R;
import com.ralnevio.ui.loginregist.RegisterFinishActivity;
import com.ralnevio.ui.loginregist.RegisterSucActivity;

/**
 * Shows the steps of RegisterFinishActivity's registration: 166 shows the progress dialog, 161
 * (obj: the new UserMode) opens RegisterSucActivity, the other codes tell why it failed.
 */
public final class RegisterHandler extends Handler {

    private RegisterFinishActivity activity;

    public RegisterHandler(RegisterFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Dialog progressDialog = RegisterFinishActivity.getProgressDialog(activity);
        if (msg.what == 166) {
            progressDialog.show();
            return;
        }
        progressDialog.dismiss();
        int text;
        switch (msg.what) {
            case 161:
                Intent intent = new Intent(activity, RegisterSucActivity.class);
                intent.putExtra("usermode", (UserMode) msg.obj);
                activity.startActivity(intent);
                activity.finish();
                return;
            case 163:
                text = R.string.register_fail_mail;
                break;
            case 164:
                text = R.string.register_logingname_exist;
                break;
            case 165:
                text = R.string.register_wrong_password;
                break;
            case 168:
                text = R.string.login_no_device_address;
                break;
            default:
                text = R.string.register_failed;
                break;
        }
        ToastUtil.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
