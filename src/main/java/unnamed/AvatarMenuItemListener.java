/*
 * Handles a tap on a row of the avatar action sheet. Row 0 loads the image at the activity's
 * current page position if the adapter has any URLs, then dismisses the sheet, and other rows do
 * nothing. It reaches the activity through the AvatarMenuListener that created it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.camera.BaseImagePagerActivity;

import java.util.Collection;

final class AvatarMenuItemListener implements AdapterView.OnItemClickListener {

    private AvatarMenuListener listener;
    
    AvatarMenuItemListener(AvatarMenuListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                Collection<String> urls = this.listener.activity.adapter.urls;
                // A null or empty URL list skips loading, so get(position) is only reached when
                // there is at least one URL.
                boolean isEmpty = (urls == null || urls.isEmpty() ? true : false);
                if (!isEmpty) {
                    BaseImagePagerActivity.loadImage(this.listener.activity,
                            this.listener.activity.adapter.urls.get(listener.activity.position));
                }
                // The sheet is dismissed whether or not an image was loaded. It is the one stored
                // on the activity by AvatarMenuListener.onClick.
                BaseImagePagerActivity.getImageLoader(this.listener.activity).dismiss();
                break;
                
            default:
                break;
        }
    }
}
