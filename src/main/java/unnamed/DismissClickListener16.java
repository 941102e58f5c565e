/*
 * Cancel handler for a confirm dialog on the diary privacy screen: a click dismisses the dialog
 * and changes nothing else.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.diary.SingleDiaryPrivacyActivity;

public final class DismissClickListener16 implements View.OnClickListener {

    private SingleDiaryPrivacyActivity activity;
    private ConfirmDialog dialog;

    public DismissClickListener16(SingleDiaryPrivacyActivity activity,
            ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
