/*
 * Dismisses the confirm dialog and then finishes the write activity, so one click both closes the
 * prompt and leaves the screen.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.bangbang.WriteBngActivity;

public final class BngDialogDismissAndExitListener implements View.OnClickListener
{
    private WriteBngActivity activity;
    private ConfirmDialog dialog;
    
    public BngDialogDismissAndExitListener(WriteBngActivity wBngActivity, ConfirmDialog confirmDialog)
    {
        this.activity = wBngActivity;
        this.dialog = confirmDialog;
    }
    
    public final void onClick(View view)
    {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
