package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.diary.ShowToOtherActivity;
import com.ralnevio.ui.diary.SinDiaryPrivacyDetailActivity;

/**
 * Chooses "push": checks its box, and opens the people picker for whom the diary is shown to.
 */
public final class PrivacyPushClickListener implements View.OnClickListener {
    private SinDiaryPrivacyDetailActivity activity;

    public PrivacyPushClickListener(SinDiaryPrivacyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SinDiaryPrivacyDetailActivity.setPushEnabled(activity, true);
        activity.pushCheckBox.setChecked(true);
        activity.noPushCheckBox.setChecked(false);
        Intent intent = new Intent(activity, ShowToOtherActivity.class);
        intent.putExtra(AppConstants.KEY_PRIVACY_TYPE, 167);
        activity.startActivityForResult(intent, 0);
    }
}
