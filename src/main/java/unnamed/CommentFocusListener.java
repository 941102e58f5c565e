/*
 * Hides the comment layout's emoji panel when the watched view gains focus while the panel is
 * visible. Losing focus, or gaining it while the panel is already hidden, changes nothing.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.views.CommentRelativeLayout;

public final class CommentFocusListener implements View.OnFocusChangeListener {
	private CommentRelativeLayout layout;

	public CommentFocusListener(CommentRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && layout.emojiPanel.getVisibility() == View.VISIBLE)
			layout.emojiPanel.setVisibility(View.GONE);
	}
}
