/*
 * Routes a finished image load into the row that asked for it, found by a tag of row number plus
 * key, then refreshes the adapter; it also holds two bit helpers for a byte.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralnevio.ui.layout.PullLoadListView;

public final class AvatarImageCallback implements ImageLoader.ImageLoadListener {
    private GroupChatAdapter adapter;
    private int position;

    AvatarImageCallback(GroupChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onImageLoaded(Drawable image, String url) {
        PullLoadListView listview = GroupChatAdapter.getListView(adapter);
        // The int and the key concatenate into a tag such as "3" + key, the form getView sets on
        // map images; once the row is recycled its tag no longer matches, findViewWithTag returns
        // null and the image is dropped.
        ImageView imageView = (ImageView) listview.findViewWithTag(position
                + url);
        if (imageView != null) {
            imageView.setImageDrawable(image);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onImageFailed(String url) {}

    public AvatarImageCallback() {}

    /** Returns whether the given bit of the byte is set. */
    public static boolean isBitSet(byte value, int bit) {
        // Shift binds before &, so for value 5 (binary 101) bit 2 gives true and bit 1 gives
        // false.
        return (1 << bit & value) != 0;
    }

    /** Returns the byte with the given bit set. */
    public static byte setBit(byte value, int bit) {
        // The byte widens to int for the OR and is cut back to 8 bits, so setBit(0, 7) gives 128,
        // stored as -128.
        return (byte) (1 << bit | value);
    }
}
