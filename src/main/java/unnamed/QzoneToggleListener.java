package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.SharePlatformActivity;

/**
 * Turns sharing to QQ zone on or off on the share screen, stores the choice for the user and
 * swaps the check icon; the dialog closes.
 */
public final class QzoneToggleListener implements View.OnClickListener {
    private SharePlatformActivity activity;
    private ConfirmDialog dialog;

    public QzoneToggleListener(SharePlatformActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.qqInstalled = !activity.qqInstalled;
        QzonePrefs.setQzoneShared(SharePlatformActivity.getSelf(activity), SharePlatformActivity.getUserId(activity), activity.qqInstalled);
        SharePlatformActivity.getQqCheck(activity).setImageResource(
                activity.qqInstalled ? R.drawable.share_qzone_on : R.drawable.share_qzone_off);
        dialog.dismiss();
    }
}
