package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.SinDiaryPrivacyDetailActivity;

/**
 * Chooses "no push" and checks its box.
 */
public final class PrivacyNoPushClickListener implements View.OnClickListener {
    private SinDiaryPrivacyDetailActivity activity;

    public PrivacyNoPushClickListener(SinDiaryPrivacyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SinDiaryPrivacyDetailActivity.setPushEnabled(activity, false);
        activity.pushCheckBox.setChecked(false);
        activity.noPushCheckBox.setChecked(true);
    }
}
