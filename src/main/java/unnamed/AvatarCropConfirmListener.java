/*
 * Click handler that starts the avatar upload by passing its crop activity to a static upload
 * method.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.camera.AvatarCropActivity;

public final class AvatarCropConfirmListener implements View.OnClickListener {

    private AvatarCropActivity activity;

    public AvatarCropConfirmListener(AvatarCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AvatarCropActivity.uploadAvatar(activity);
    }
}
