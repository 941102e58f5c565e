package unnamed;

import android.view.View;

import com.ralnevio.ui.groupchat.GroupManagerActivity;

/**
 * Closes the input dialog and does nothing else; no group request is made.
 */
public final class DismissDialogListener implements View.OnClickListener
{
    private GroupManagerActivity activity;
    private InputDialog dialog;
    
    public DismissDialogListener(final GroupManagerActivity activity, final InputDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
