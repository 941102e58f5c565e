/*
 * Runs when a full reload for UserInfoActivity finishes. It stops the swipe-refresh spinner and
 * re-enables loading. On success it replaces the adapter's contents; a null result shows
 * loading_failuer in the footer.
 */
package unnamed;

import android.view.View;
import com.ralnevio.ui.diary.UserInfoActivity;

import java.util.ArrayList;

public final class UserInfoRefreshTask implements Runnable
{
    public UserInfoRefreshTask(UserInfoActivity.LoadDiariesTask task, ArrayList diaries)
    {
        this.holder = task;
        this.items = diaries;
    }

    private UserInfoActivity.LoadDiariesTask holder;
    private ArrayList items;

    public final void run()
    {
        UserInfoActivity.getSwipeRefreshLayout(this.holder.owner).setRefreshing(false);
        UserInfoActivity.enableInitialLoad(this.holder.owner);
        UserInfoActivity.enableLoadDiaries(this.holder.owner);
        if (this.items != null)
        {
            // The adapter is rebuilt from the activity's diary keys rather than from items; items
            // only drives the null and size checks.
            UserInfoActivity.getDiaryAdapter(this.holder.owner).setDiaries(ListSnapshot.Builder.of(UserInfoActivity.getDiaryKeys(this.holder.owner)));
            // Fewer than 10 results means nothing more to load; for example, 3 diaries disable
            // refresh and show no_new_diary.
            if (this.items.size() < 10)
            {
                UserInfoActivity.setCanRefresh(this.holder.owner, false);
                this.holder.owner.footerView.setVisibility(View.VISIBLE);
                UserInfoActivity.getLoadingProgress(this.holder.owner).setVisibility(View.GONE);
                UserInfoActivity.getLoadingText(this.holder.owner).setText(R.string.no_new_diary);
            }
        }
        else
        {
            this.holder.owner.footerView.setVisibility(View.VISIBLE);
            UserInfoActivity.getLoadingProgress(this.holder.owner).setVisibility(View.GONE);
            UserInfoActivity.getLoadingText(this.holder.owner).setText(R.string.loading_failuer);
        }
    }
}
