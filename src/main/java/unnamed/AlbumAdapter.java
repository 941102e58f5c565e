/*
 * List adapter that shows one AlbumItem view per AlbumInfo, filling in its cover, name, count and
 * badge.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.ui.camera.photoselector.ui.AlbumItem;

import java.util.ArrayList;

/**
 * 显示相册的Adapter
 * 
 */
public final class AlbumAdapter extends ArrayListAdapter<AlbumInfo> {

    public AlbumAdapter(Context context, ArrayList<AlbumInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumItem item;

        // A recycled convertView is reused directly as the AlbumItem, so every recycled view must
        // have been created by this adapter for the cast to hold.
        if (convertView == null) {
            item = new AlbumItem(context);
            convertView = item;
        } else {
            item = (AlbumItem) convertView;
        }

        AlbumInfo info = items.get(position);

        item.setAlbumImage(info.cover);
        item.setName(info.name);
        item.setCount(info.count);

        // Visibility is set in both branches because a recycled row may still show the badge of
        // the album it showed before.
        if (info.hasBadge) {
            item.badge.setVisibility(View.VISIBLE);
        } else {
            item.badge.setVisibility(View.GONE);
        }

        return convertView;
    }
}
