package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.EditShareDiaryActivity;

/**
 * Closes the share screen's WeChat visibility dialog and leaves the choice as it was.
 */
public final class WechatVisibilityCancelListener implements View.OnClickListener {
    private EditShareDiaryActivity activity;
    private ConfirmDialog dialog;

    public WechatVisibilityCancelListener(EditShareDiaryActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
