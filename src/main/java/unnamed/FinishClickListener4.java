/*
 * Closes the notice activity when the attached view is clicked, by calling finish on the activity
 * given to the constructor.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.team.TmTcNoticeActivity;

/**
 * 点击关闭页面
 *
 */
public final class FinishClickListener4 implements View.OnClickListener {

    private TmTcNoticeActivity activity;

    public FinishClickListener4(TmTcNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
