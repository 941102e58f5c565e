/*
 * Click listener that asks the crop activity to crop its image on each click passed through by
 * DebouncedClickListener.
 */
package unnamed;

import com.ralnevio.ui.cropper.CropActivity;
import com.ralnevio.ui.cropper.CropActivity$$ViewInjector;

public final class CropImageTask extends DebouncedClickListener {
    private CropActivity$$ViewInjector injector;
    private CropActivity                mainActivity;

    public CropImageTask(CropActivity$$ViewInjector injector,CropActivity mainActivity) {
        this.injector = injector;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onDebouncedClick() {
        mainActivity.cropImage();
    }
}
