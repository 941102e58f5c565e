/*
 * Click handler that opens RelationMoreActivity from the stranger fragment, passing relation = 1
 * as an int extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.relation.RelationMoreActivity;
import com.ralnevio.ui.relation.RelationStrangerFragment;

public final class StrangerMoreClickListener implements View.OnClickListener {
	private RelationStrangerFragment fragment;

	public StrangerMoreClickListener(RelationStrangerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The fragment's host activity serves as the intent's context.
		Intent moreIntent = new Intent(RelationStrangerFragment.getFragmentActivity(fragment), RelationMoreActivity.class);
		moreIntent.putExtra("relation", 0x1);	
		fragment.startActivity(moreIntent);
	}
}
