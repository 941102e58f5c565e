package unnamed;

import android.view.View;

import com.ralnevio.ui.msg.DiaryCommentNoticeActivity;

/**
 * Cancel button of the diary comment notices' clear-all dialog: closes the dialog.
 */
public final class DismissClickListener3 implements View.OnClickListener {
    private DiaryCommentNoticeActivity activity;
    private ConfirmDialog dialog;

    public DismissClickListener3(DiaryCommentNoticeActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
