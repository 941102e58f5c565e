package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.DiaryEditActivity;

/**
 * Closes the QQ zone dialog and leaves the choice as it was.
 */
public final class PrivacyCancelListener implements View.OnClickListener {
    private DiaryEditActivity activity;
    private ConfirmDialog dialog;

    public PrivacyCancelListener(DiaryEditActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
