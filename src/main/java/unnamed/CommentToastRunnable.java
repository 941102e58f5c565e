/*
 * Each run shows a toast with the character_group_too_much string in the comment layout's context.
 * The runnable keeps no state apart from the layout.
 */
package unnamed;

import com.ralnevio.ui.views.CommentRelativeLayout;

public final class CommentToastRunnable implements Runnable {
	private CommentRelativeLayout layout;

	public CommentToastRunnable(CommentRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		CustomToast.makeToast(CommentRelativeLayout.getLayoutContext(layout),
				R.string.character_group_too_much,
				0).show();
	}
}
