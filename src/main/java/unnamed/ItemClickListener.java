/*
 * Row click listener for ScoreRankAdapter that passes the row position, fixed when the listener is
 * built, to the adapter's itemClickListener.
 */
package unnamed;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	private ScoreRankAdapter owner;
	private ScoreRankAdapter.ScoreViewHolder holder;
	private int position;

	ItemClickListener(ScoreRankAdapter owner, ScoreRankAdapter.ScoreViewHolder holder,
			int position) {
		this.owner = owner;
		this.holder = holder;
		this.position = position;
	}

	public final void onClick(View v) {
		owner.itemClickListener.onItemClick(position);
	}
}
