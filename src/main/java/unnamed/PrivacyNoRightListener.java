/*
 * Check-change listener for the privacy screen's mRbNoRight button: when it becomes unchecked its
 * text is reset to the privacy_no_right_show string, and becoming checked changes nothing here.
 */
package unnamed;

import android.widget.CompoundButton;

import com.ralnevio.ui.diary.SingleDiaryPrivacyActivity;

public final class PrivacyNoRightListener implements
        CompoundButton.OnCheckedChangeListener {

    private SingleDiaryPrivacyActivity activity;

    public PrivacyNoRightListener(SingleDiaryPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if (!isChecked) {
            activity.mRbNoRight.setText(R.string.privacy_no_right_show);
        }
    }
}
