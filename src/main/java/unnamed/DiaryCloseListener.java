/*
 * Click handler that finishes the held diary activity. The clicked view is ignored, so one
 * instance can serve any close control.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.DiaryAtPersonActivity;

public final class DiaryCloseListener implements View.OnClickListener {
    private DiaryAtPersonActivity activity;

    public DiaryCloseListener(DiaryAtPersonActivity diaryAtPersonActivity) {
        this.activity = diaryAtPersonActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
