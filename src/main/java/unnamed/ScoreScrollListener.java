/*
 * Scroll listener that tells the host activity's sliding panel whether the score list is at its
 * top. It decides this only when the scroll state changes, not on each onScroll callback.
 */
package unnamed;

import android.widget.AbsListView;

import com.ralnevio.ui.event.MainEventActivity;
import com.ralnevio.ui.event.ScoreFragment;

public final class ScoreScrollListener implements AbsListView.OnScrollListener {
    private ScoreFragment fragment;

    public ScoreScrollListener(ScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Being at the top means the first visible position is 0, even if that row is partly
        // scrolled off. The host is cast to MainEventActivity, so this listener only works inside
        // that activity.
        if (ScoreFragment.getListView(fragment).getFirstVisiblePosition() == 0) {
            ((MainEventActivity) ScoreFragment.getHostActivity(fragment)).slidingPanel
                    .setIsOnTop(true);
        } else {
            ((MainEventActivity) ScoreFragment.getHostActivity(fragment)).slidingPanel
                    .setIsOnTop(false);
        }
    }
}
