/*
 * Puts a loaded drawable on the ImageView in the adapter's list that is tagged with the same id.
 * Nothing happens when no view has that tag or the drawable is null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class AvatarLoadCallback implements DrawableLoader.DrawableCallback {

	private MsgListAdapter adapter;

	AvatarLoadCallback(MsgListAdapter msgAdapter) {
		this.adapter = msgAdapter;
	}

	@Override
	public final void onLoaded(int id, Drawable drawable) {
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(id);
		if (imageView != null && drawable != null) {
			imageView.setImageDrawable(drawable);
		}
	}
}
