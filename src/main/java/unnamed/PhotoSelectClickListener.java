/*
 * Launches the photo picker for the diary fragment through PhotoPickLauncher with
 * PhotoSelectorActivity as the target, then closes the dialog that offered the choice.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
import com.ralnevio.ui.diary.DiaryFragment;

public final class PhotoSelectClickListener implements android.view.View.OnClickListener {
    private DiaryFragment fragment;
    private Dialog dialog;

    public PhotoSelectClickListener(DiaryFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        PhotoPickLauncher.pick(this.fragment, PhotoSelectorActivity.class);
        this.dialog.dismiss();
    }
}
