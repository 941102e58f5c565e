package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.SinDiaryPrivacyDetailActivity;

/**
 * Leaves the privacy detail without a result.
 */
public final class PrivacyBackClickListener implements View.OnClickListener {
    private SinDiaryPrivacyDetailActivity activity;

    public PrivacyBackClickListener(SinDiaryPrivacyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
