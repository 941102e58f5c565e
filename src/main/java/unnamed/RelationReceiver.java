/*
 * Broadcast receiver tied to the stranger list fragment. It reacts only to the relation action and
 * switches on the type extra: 164 brings the list to the top and 165 starts a StrangerLoadTask.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.ui.relation.RelationStrangerFragment;

public final class RelationReceiver extends BroadcastReceiver {

	private RelationStrangerFragment fragment;

	public RelationReceiver(RelationStrangerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.ralnevio.ui.relation.recv".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			switch (bundle.getInt("type")) {
				case 164:
					// A zero scroll halts any fling in progress, so it cannot undo the jump that
					// setSelection makes.
					RelationStrangerFragment.getListView(fragment).smoothScrollBy(0, 0);
					RelationStrangerFragment.getListView(fragment).setSelection(0);
					break;
				case 165:
					CommonUtils.executeTask(fragment.new StrangerLoadTask(context));
					break;
			}
		}
	}
	
}
