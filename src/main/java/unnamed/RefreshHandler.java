/*
 * Re-sorts the adapter's items with the pinyin comparator and redraws the list. It does this for
 * any message, whatever its what value.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;

final class RefreshHandler extends Handler {

	private FriendListAdapter adapter;

	RefreshHandler(FriendListAdapter freshNewsAdapter) {
		adapter = freshNewsAdapter;
	}

	@Override
	public void handleMessage(Message msg) {
		PinyinComparator pinyinComparator = PinyinComparator.getInstance(adapter.activity.getApplicationContext());
		// Sort letters are assigned first, then the list is sorted and the view told to refresh.
		pinyinComparator.assignSortLetters(adapter.items);
		Collections.sort(adapter.items, pinyinComparator);
		adapter.notifyDataSetChanged();
	}
}
