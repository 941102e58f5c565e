/*
 * Receives image-loader results for rows of GroupHisMessageAdapter's list and finds each row's
 * ImageView by a tag equal to the image key. On success it resizes the image, and the LinearLayout
 * tagged "progress" plus the key, to the size computeDrawableSize derives from the drawable. On
 * failure it shows a 100 dp square failure image. It also holds a static helper that sorts HTTP
 * status codes into two groups.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.ui.diary.GetAddrActivity;

public final class DiaryImageCallback implements ImageLoader.ImageLoadListener
{
    private GroupHisMessageAdapter owner;
    
    DiaryImageCallback(GroupHisMessageAdapter ada) {
        this.owner = ada;
    }
    
    @Override
    public final void onImageLoaded(final Drawable drawable, final String s) {
        // When no view in the list currently carries this key as its tag, the loaded image is
        // dropped.
        final ImageView imageView = (ImageView)this.owner.listView.findViewWithTag(s);
        if (imageView != null) {
            final ViewGroup.LayoutParams computeDrawableSize = GetAddrActivity.ViewHolder.computeDrawableSize(this.owner.activity, drawable);
            final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = computeDrawableSize.width;
            layoutParams.height = computeDrawableSize.height;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageDrawable(drawable);
            final LinearLayout linearLayout = (LinearLayout)this.owner.listView.findViewWithTag("progress" + s);
            if (linearLayout != null) {
                final ViewGroup.LayoutParams layoutParams2 = linearLayout.getLayoutParams();
                layoutParams2.width = computeDrawableSize.width;
                layoutParams2.height = computeDrawableSize.height;
                linearLayout.setLayoutParams(layoutParams2);
            }
        }
    }
    
    @Override
    public final void onImageFailed(final String s) {
        final ImageView imageView = (ImageView)this.owner.listView.findViewWithTag(s);
        if (imageView != null) {
            // 100 dp converted to pixels with rounding: at density 2.0 that is (int)(200 + 0.5) =
            // 200, and at 1.5 it is 150.
            imageView.getLayoutParams().height = (int)(100.0f * this.owner.activity.getResources().getDisplayMetrics().density + 0.5f);
            imageView.getLayoutParams().width = (int)(100.0f * this.owner.activity.getResources().getDisplayMetrics().density + 0.5f);
            imageView.setImageResource(R.drawable.image_load_failed);
        }
    }
    
    public DiaryImageCallback() {}
    
    // 2xx and 4xx map to 0, everything else to 1
    public static int httpStatusCategory(final int n) {
        // Example: 204 and 404 give 0, 302 and 503 give 1, and 100 or a negative code falls
        // through to the last return and gives 1.
        if (n >= 200 && n <= 299) {
            return 0;
        }
        if (n >= 300 && n <= 399) {
            return 1;
        }
        if (n >= 400 && n <= 499) {
            return 0;
        }
        if (n >= 500) {
            return 1;
        }
        return 1;
    }
}
