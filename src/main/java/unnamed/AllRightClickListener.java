/*
 * Handles the confirm button of a dialog on the diary privacy screen: it checks the activity's
 * mRbAll button, closes the dialog, then runs the activity's back handling.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.SingleDiaryPrivacyActivity;

public final class AllRightClickListener implements View.OnClickListener {

    private SingleDiaryPrivacyActivity activity;
    private ConfirmDialog dialog;

    public AllRightClickListener(SingleDiaryPrivacyActivity activity,
            ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.mRbAll.setChecked(true);
        dialog.dismiss();
        // The dialog is dismissed first so it is already closed when the activity handles back.
        activity.onBackPressed();
    }

}
