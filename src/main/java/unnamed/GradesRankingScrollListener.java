/*
 * Scroll listener for the grades ranking list that asks the dialog for the next page when the user
 * reaches the bottom, and closes the gate until loading can resume.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.ralnevio.ui.event.GradesRankingDialog;

public final class GradesRankingScrollListener extends RecyclerView.OnScrollListener {
    private ListLayoutManager adapter;
    private GradesRankingDialog dialog;

    public GradesRankingScrollListener(GradesRankingDialog dialog, ListLayoutManager adapter) {
        super();
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // Load the next page once the last item is visible.
        if (this.adapter.findLastVisibleItemPosition() == (GradesRankingDialog.getItems(dialog).size() - 1) && GradesRankingDialog.isCanLoadMore(dialog)) {
            CommonUtils.executeTask(dialog.new PageLoadTask(GradesRankingDialog.getNextPage(dialog), GradesRankingDialog.getPageSize(dialog), GradesRankingDialog.getType(dialog)));
            // Clearing the flag right after queuing the task stops later scroll callbacks at the
            // same position from queuing the same page again. For example, with 20 items the load
            // fires when position 19 shows, and once only.
            GradesRankingDialog.setCanLoadMore(dialog, false);
        }
    }
}
