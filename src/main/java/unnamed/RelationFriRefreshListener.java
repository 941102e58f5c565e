/*
 * Swipe-to-refresh handler that starts FriendNewsLoadTask only while the fragment's data-loaded
 * flag is set.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralnevio.ui.relation.RelationFriFragment;

public final class RelationFriRefreshListener
    implements SwipeRefreshLayout.OnRefreshListener
{
    private RelationFriFragment fragment;

    public RelationFriRefreshListener(RelationFriFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh()
    {
        if (RelationFriFragment.isDataLoaded(fragment))
        {
            CommonUtils.executeTask(fragment.new FriendNewsLoadTask(RelationFriFragment.getFragmentActivity(fragment)));
            // Clearing the flag right after the start means repeated pulls start no second task
            // until the flag is set again.
            RelationFriFragment.setDataLoaded(fragment, false);
        }
    }
}
