package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.event.ScoreFragment;

/**
 * Bound to one item. Each click replaces the score fragment's itemRankingTask with a new task for
 * that item and runs it through CommonUtils.
 */
final class ActivityItemClickListener implements View.OnClickListener {
    private ActivityItemMode item;
    private CommentAdapter2 adapter;

    ActivityItemClickListener(CommentAdapter2 adapter, ActivityItemMode item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Without a score fragment, clicks do nothing.
        if (this.adapter.scoreFragment != null) {
            ScoreFragment fragment = this.adapter.scoreFragment;
            ActivityItemMode item = this.item;
            // Start a task for the clicked item on the score fragment.
            fragment.itemRankingTask = fragment.new ItemRankingLoadTask(fragment.activity, item);
            CommonUtils.executeTask(fragment.itemRankingTask);
        }
    }
}
