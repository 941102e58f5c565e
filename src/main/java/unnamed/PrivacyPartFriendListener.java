/*
 * Check-change listener for the privacy screen's mRbPartFriend button: when it becomes unchecked
 * its text is reset to the privacy_part_friend_show string, and becoming checked changes nothing
 * here.
 */
package unnamed;

import android.widget.CompoundButton;

import com.ralnevio.ui.diary.SingleDiaryPrivacyActivity;

public final class PrivacyPartFriendListener implements
        CompoundButton.OnCheckedChangeListener {

    private SingleDiaryPrivacyActivity activity;

    public PrivacyPartFriendListener(SingleDiaryPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if (!isChecked) {
            activity.mRbPartFriend.setText(R.string.privacy_part_friend_show);
        }
    }
}
