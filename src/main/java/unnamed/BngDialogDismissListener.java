/*
 * Dismisses the confirm dialog on click and leaves the write activity open, unlike the listener
 * that also finishes it.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.bangbang.WriteBngActivity;

public final class BngDialogDismissListener implements View.OnClickListener
{
    private WriteBngActivity activity;
    private ConfirmDialog dialog;
    
    public BngDialogDismissListener(WriteBngActivity wBngActivity, ConfirmDialog confirmDialog)
    {
        this.activity = wBngActivity;
        this.dialog = confirmDialog;
    }
    
    public final void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
