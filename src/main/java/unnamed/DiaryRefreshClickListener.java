package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ralnevio.ui.diary.DiaryFragment;

/**
 * The diary tab's menu entry that loads the newest diaries; the menu closes.
 */
public final class DiaryRefreshClickListener implements View.OnClickListener {
    private DiaryFragment fragment;
    private Dialog dialog;

    public DiaryRefreshClickListener(DiaryFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.fragment.startRefresh();
    }
}
