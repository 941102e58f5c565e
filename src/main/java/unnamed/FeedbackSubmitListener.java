/*
 * Checks login and input before sending feedback, showing a toast for each failed check. Only when
 * both pass does it create the submit task, store it on the activity and run it.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.FeedbackActivity;

public final class FeedbackSubmitListener implements View.OnClickListener {
    private FeedbackActivity activity;

    public FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!ChanceApplication.isLoggedIn()) {
            CustomToast.makeToast(activity, R.string.chance_user_not_logged_in, 0).show();
        } else {
            String str = FeedbackActivity.getFeedbackInput(activity).getText().toString();
            // Only an exactly empty string is rejected; text with just spaces still goes on to
            // submission.
            if (str.equals("")) {
                CustomToast.makeToast(activity, R.string.chance_toast_input_nothing, 0).show();
            } else {
                FeedbackActivity.setSubmitTask(activity, activity.new SubmitFeedbackTask(activity, str));
                // Executes the task read back from the activity, the same instance stored one line
                // earlier.
                CommonUtils.executeTask(FeedbackActivity.getSubmitTask(activity));
            }
        }
    }
}
