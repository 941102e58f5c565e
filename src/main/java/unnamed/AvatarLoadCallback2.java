/*
 * Image-load listener for TeamMeetNoticeAdapter that puts a loaded drawable into the list view's
 * ImageView tagged with the load key and refreshes the adapter; failures are ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class AvatarLoadCallback2 implements ImageLoader.ImageLoadListener
{
    private TeamMeetNoticeAdapter adapter;

    AvatarLoadCallback2(TeamMeetNoticeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, String key)
    {
        // findViewWithTag returns null when no view currently carries this key, and then nothing
        // is set or refreshed.
        ImageView imageView = (ImageView)adapter.listView.findViewWithTag(key);
        if (imageView != null)
        {
            imageView.setImageDrawable(drawable);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onImageFailed(String key)
    {
    }
}
