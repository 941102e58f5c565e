/*
 * Swipe-to-refresh handler that starts AttLoveMatchTask only while the fragment's loaded flag is
 * set.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralnevio.ui.relation.RelationAttLoveFragment;

public final class RelationAttLoveRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    private RelationAttLoveFragment fragment;

    public RelationAttLoveRefreshListener(RelationAttLoveFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh()
    {
        if (RelationAttLoveFragment.isLoaded(fragment))
        {
            CommonUtils.executeTask(fragment.new AttLoveMatchTask(RelationAttLoveFragment.getHostActivity(fragment)));
            // Clearing the flag right after the start means repeated pulls start no second task
            // until the flag is set again.
            RelationAttLoveFragment.setLoaded(fragment, false);
        }
    }
}
