/*
 * Closes the avatar crop screen on click, setting result code 0, which is
 * Activity.RESULT_CANCELED, before finishing.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.camera.AvatarCropActivity;

public final class AvatarCancelListener implements View.OnClickListener
{
    private AvatarCropActivity activity;
    
    public AvatarCancelListener(AvatarCropActivity cropActivity) { this.activity = cropActivity; }
    
    public final void onClick(View view)
    {
        this.activity.setResult(0);
        this.activity.finish();
    }
}
