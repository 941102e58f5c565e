package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.diary.SinDiaryPrivacyDetailActivity;

/**
 * Returns the choice: "push" and the chosen people in "uidList".
 */
public final class PrivacySubmitClickListener implements View.OnClickListener {
    private SinDiaryPrivacyDetailActivity activity;

    public PrivacySubmitClickListener(SinDiaryPrivacyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("push", SinDiaryPrivacyDetailActivity.isPushEnabled(activity));
        data.putStringArrayListExtra("uidList", activity.selectedUids);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
