/*
 * Starts a ranking load for one activity item when its view is clicked, through the score fragment
 * that the adapter holds; the adapter and the item are fixed at construction.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.event.ScoreFragment;

/**
 * 活动项点击监听器
 * 
 */
final class ActivityItemClickListener2 implements View.OnClickListener {

    /**
     * 适配器
     */
    private CommentAdapter2 owner;

    /**
     * 活动项模型
     */
    private ActivityItemMode item;

    /**
     * 活动项点击监听
     */
    ActivityItemClickListener2(CommentAdapter2 owner,
                               ActivityItemMode itemMode) {
        this.owner = owner;
        item = itemMode;
    }

    @Override
    public final void onClick(View view) {
        // When the adapter has no fragment the click is ignored.
        if (owner.scoreFragment != null) {
            ScoreFragment fragment = owner.scoreFragment;
            // The new task replaces any earlier reference in the fragment's itemRankingTask field
            // before it runs.
            fragment.itemRankingTask = fragment.new ItemRankingLoadTask(fragment.activity,
                    item);

            CommonUtils.executeTask(fragment.itemRankingTask);
        }
    }
}
