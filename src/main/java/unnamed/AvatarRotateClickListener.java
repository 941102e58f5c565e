/*
 * Click handler that calls rotateImage(90) on the activity's image view for each click, and does
 * nothing while the activity's bitmap is null.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.camera.AvatarCropActivity;

public final class AvatarRotateClickListener implements View.OnClickListener {

    private AvatarCropActivity activity;

    public AvatarRotateClickListener(AvatarCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.bitmap != null) {
            activity.mImageView.rotateImage(90);
        }
    }
}
