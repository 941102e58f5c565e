/*
 * Opens the profile of the user shown in the tapped search-result row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.SearchFriendActivity;

public final class SearchFriendItemClickListener implements AdapterView.OnItemClickListener {
    private SearchFriendActivity activity;

    public SearchFriendItemClickListener(SearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The row index picks the neighbour, and its brief CID becomes the target uid of the
        // profile page.
        int targetUid = activity.neighbors.get(i).getC_Brief_CID();
        SearchFriendActivity self = activity.self;
        ChanceApplication.getLoginId();
        new UserInfoLauncher(self, targetUid).openUserInfo();
    }
}
