package unnamed;

import android.os.Handler;
import android.os.Message;

import android.widget.Toast;
import com.ralnevio.ui.more.UpdatePwdActivity;

/**
 * Reports the result of a password update on the main thread. Code 0 shows a success toast and
 * closes the screen, code 1 shows an error toast and keeps the screen open, and any other code is
 * ignored.
 */
public final class PasswordUpdateHandler extends Handler {
    private UpdatePwdActivity activity;

    public PasswordUpdateHandler(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
    	switch (message.what) {
            default:
                return;
            case 0:
            	CustomToast.makeToast(UpdatePwdActivity.getActivity(activity), R.string.chance_toast_save_success, Toast.LENGTH_SHORT).show();
            	activity.finish();
            	return;
            // Case 1 keeps the activity open, so the user can correct the password and try again.
            case 1:
            	CustomToast.makeToast(UpdatePwdActivity.getActivity(activity), R.string.chance_toast_setting_psw_error, Toast.LENGTH_SHORT).show();
        }
    }
}
