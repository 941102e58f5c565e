/*
 * Button handler that opens the "more contacts" screen from the relation fragment with the extra
 * "relation" set to 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.relation.RelationFriFragment;
import com.ralnevio.ui.relation.RelationMoreActivity;

public final class MoreRelationClickListener implements View.OnClickListener {

	private RelationFriFragment fragment;

	public MoreRelationClickListener(RelationFriFragment relationFriFragment) {
		this.fragment = relationFriFragment;
	}

	@Override
	public void onClick(View v) {
		// 更多联系人按钮监听事件
		Intent intent = new Intent(RelationFriFragment.getFragmentActivity(fragment), RelationMoreActivity.class);
		intent.putExtra("relation", 0);
		// Started through the fragment, while the intent's context comes from the fragment's
		// activity.
		fragment.startActivity(intent);
	}

}
