/*
 * Closes the friend search screen by finishing its activity when the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.more.SearchFriendActivity;

public final class CloseSearchClickListener implements View.OnClickListener {
	private SearchFriendActivity activity;
	public CloseSearchClickListener(SearchFriendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
