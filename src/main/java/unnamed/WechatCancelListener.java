package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.DiaryEditActivity;

/**
 * Closes the WeChat dialog and leaves the choice as it was.
 */
public final class WechatCancelListener implements View.OnClickListener {
    private DiaryEditActivity activity;
    private ConfirmDialog dialog;

    public WechatCancelListener(DiaryEditActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
