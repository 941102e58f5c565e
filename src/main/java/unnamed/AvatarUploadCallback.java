package unnamed;

import com.ralnevio.ui.loginregist.RegisterFinishActivity;

/**
 * After RegisterFinishActivity's avatar upload: registers the user with the uploaded key, or
 * reports the failure.
 */
public final class AvatarUploadCallback implements FileUploader.UploadCallback {

    private RegisterFinishActivity activity;

    public AvatarUploadCallback(RegisterFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, String key) {
        if (success) {
            activity.registerUser(key);
        } else {
            RegisterFinishActivity.getHandler(activity).sendEmptyMessage(162);
        }
    }
}
