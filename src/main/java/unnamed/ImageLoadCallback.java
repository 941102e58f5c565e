/*
 * Receives map thumbnails requested by GroupHisMessageAdapter and sets each one into the list
 * image that is still tagged with its row position and URL.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageLoadCallback implements ImageLoader.ImageLoadListener {
    private GroupHisMessageAdapter adapter;
    private int position;

    ImageLoadCallback(GroupHisMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onImageLoaded(Drawable imageDrawable, String imageUrl) {
        // Position and URL are concatenated, e.g. 5 and "a.png" give "5a.png". A row rebound to
        // another message holds a different tag and is skipped.
        ImageView imageView = (ImageView) this.adapter.listView.findViewWithTag(this.position + imageUrl);
        if (imageView != null) {
            imageView.setImageDrawable(imageDrawable);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onImageFailed(String imageUrl) {
    }

    public ImageLoadCallback() {
    }
}
