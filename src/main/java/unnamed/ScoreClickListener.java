/*
 * Each click starts a fresh ranking load for the host activity's activityId. The new
 * ScoreRankingLoadTask replaces the fragment's rankingTask reference before CommonUtils runs it.
 * The host must be a MainEventActivity, or the cast throws.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.event.MainEventActivity;
import com.ralnevio.ui.event.ScoreFragment;

public final class ScoreClickListener implements View.OnClickListener {
    private ScoreFragment fragment;

    public ScoreClickListener(ScoreFragment scoreFragment) {
        this.fragment = scoreFragment;
    }

    @Override
    public final void onClick(View view) {
        int activityId = ((MainEventActivity) ScoreFragment.getHostActivity(this.fragment)).activityId;
        this.fragment.rankingTask = this.fragment.new ScoreRankingLoadTask(this.fragment.activity, activityId);
        CommonUtils.executeTask(this.fragment.rankingTask);
    }
}
