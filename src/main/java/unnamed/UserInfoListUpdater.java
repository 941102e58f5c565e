/*
 * Runs when a load-more request for UserInfoActivity finishes. It re-enables loading and sets
 * hasMore. A non-null list is appended to the adapter; a null list shows the loading_failuer text
 * in the footer.
 */
package unnamed;

import android.view.View;
import com.ralnevio.ui.diary.UserInfoActivity;

import java.util.ArrayList;

public final class UserInfoListUpdater implements Runnable
{
    public UserInfoListUpdater(UserInfoActivity.LoadMoreDiariesTask task, ArrayList diaries)
    {
       this.holder = task;
       this.items = diaries;
    }

    private UserInfoActivity.LoadMoreDiariesTask holder;
    private ArrayList items;

    public final void run()
    {
        UserInfoActivity.enableInitialLoad(this.holder.owner);
        UserInfoActivity.enableLoadDiaries(this.holder.owner);
        // hasMore is set to true whether or not the load succeeded.
        this.holder.owner.hasMore = true;
        if (this.items != null)
        {
            // Appends a snapshot of this page after the diaries the adapter already holds.
            UserInfoActivity.getDiaryAdapter(this.holder.owner).addDiaries(ListSnapshot.Builder.of(this.items));
            // Fewer than 10 results counts as the last page: refreshing is turned off and the
            // footer shows no_new_diary. For example, 7 diaries end paging, while 10 leave it
            // open.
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
