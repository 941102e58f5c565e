/*
 * Puts search results into the friend list when a message 0 arrives. If there are no results, it
 * shows an error toast and displays an empty list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import android.widget.Toast;
import com.ralnevio.ui.more.SearchFriendActivity;

import java.util.ArrayList;
import java.util.List;

public final class SearchFriendResultHandler extends Handler {
    private SearchFriendActivity activity;

    public SearchFriendResultHandler(SearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0) {
            activity.neighbors = (List) message.obj;
            if ((activity.neighbors == null) || (activity.neighbors.size() == 0)) {
                CustomToast.makeToast(activity.self, R.string.chance_search_friends_error, Toast.LENGTH_SHORT).show();
                if (activity.neighbors == null) {
                    // A null result is swapped for a new list, so the activity and adapter never
                    // share a null reference.
                    activity.neighbors = new ArrayList();
                }
                activity.neighbors.clear();
                // The adapter gets the same list object as the activity, so later changes to one
                // are seen by the other.
                activity.adapter.neighbors = activity.neighbors;
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.adapter.neighbors = activity.neighbors;
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
