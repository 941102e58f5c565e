/*
 * Closes the feedback screen when its close control is clicked.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.more.FeedbackActivity;

public final class FeedbackCloseListener implements View.OnClickListener {
    private FeedbackActivity activity;

    public FeedbackCloseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // finish() ends the activity outright rather than going through back handling.
        activity.finish();
    }
}
