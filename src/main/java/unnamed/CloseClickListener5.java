/*
 * Click handler that finishes the activity owning the given image pager adapter, which closes the
 * image viewer. The activity is read through the adapter at click time.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.camera.BaseImagePagerActivity;

public final class CloseClickListener5 implements View.OnClickListener {

    private BaseImagePagerActivity.ImagePagerAdapter holder;
    
    public CloseClickListener5(BaseImagePagerActivity.ImagePagerAdapter holder) {
        this.holder = holder;
    }
    /**
     * 关闭显示图片activity
     */
    @Override
    public void onClick(View v) {
        holder.activity.finish();
    }
}
