/*
 * Listens for the relation broadcast action and acts on its "type" extra. Type 162 jumps the
 * friend list to the top, type 165 starts a FriendLoadTask for the fragment, and other types are
 * ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.ui.relation.RelationFriFragment;

public final class RelationReceiver2 extends BroadcastReceiver {

	private RelationFriFragment fragment;

	public RelationReceiver2(RelationFriFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.ralnevio.ui.relation.recv".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			int notificationType = bundle.getInt("type");
			switch (notificationType) {
			case 162:
				// Scrolling by zero stops any fling in progress, so it cannot undo the jump to row
				// 0.
				RelationFriFragment.getListView(fragment).smoothScrollBy(0, 0);
				RelationFriFragment.getListView(fragment).setSelection(0);
				break;
			case 165:
				final RelationFriFragment.FriendLoadTask task = fragment.new FriendLoadTask(context);
				CommonUtils.executeTask(task);
				break;
			default:
				break;
			}
		}
	}
}
