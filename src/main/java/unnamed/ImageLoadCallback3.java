/*
 * Picasso callback that hides the given progress bar once an image load ends, whether it succeeded
 * or failed. The adapter reference is stored, but the shown methods read only the progress bar.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.ralnevio.ui.camera.BaseImagePagerActivity;
import com.squareup.picasso.Callback;

public final class ImageLoadCallback3 implements Callback {
    private ProgressBar progressBar;
    private BaseImagePagerActivity.ImagePagerAdapter holder;
    
    public ImageLoadCallback3(BaseImagePagerActivity.ImagePagerAdapter holder, ProgressBar progressBar) {
        this.holder = holder;
        this.progressBar = progressBar;
    }
    
    @Override
    public void onSuccess() {
        // A null progress bar is tolerated, and the callback then does nothing.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onError() {
        // Failure hides the bar too, so the spinner does not stay over an image that did not load.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
