package unnamed;

import com.ralnevio.ui.camera.CropImageActivity;

/**
 * Off the UI thread: takes the crop and hands it to the filter screen.
 */
public final class CropSaveTask implements Runnable {
    private final CropImageActivity activity;

    public CropSaveTask(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CropImageActivity.saveAndOpenFilter(activity, CropImageActivity.getCropView(activity).getCroppedImage());
    }
}
