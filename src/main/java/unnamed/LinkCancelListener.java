package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.DiaryEditActivity;

/**
 * Closes the link dialog without adding a link.
 */
public final class LinkCancelListener implements View.OnClickListener {
    private DiaryEditActivity activity;
    private InputDialog dialog;

    public LinkCancelListener(DiaryEditActivity activity, InputDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
