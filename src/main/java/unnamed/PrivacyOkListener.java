package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.DiaryEditActivity;

/**
 * Turns sharing to QQ zone on or off for the current user, stores the choice and swaps the icon.
 */
public final class PrivacyOkListener implements View.OnClickListener {
    private DiaryEditActivity activity;
    private ConfirmDialog dialog;

    public PrivacyOkListener(DiaryEditActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.timelineEnabled = !activity.timelineEnabled;
        QzonePrefs.setQzoneShared(activity, DiaryEditActivity.getUserId(activity), activity.timelineEnabled);
        DiaryEditActivity.getPrivateIcon(activity).setImageResource(
                activity.timelineEnabled ? R.drawable.share_qzone_on : R.drawable.share_qzone_off);
        dialog.dismiss();
    }
}
