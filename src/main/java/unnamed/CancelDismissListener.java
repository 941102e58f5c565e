/*
 * Button listener whose click only dismisses the ConfirmDialog it was built with, leaving the
 * GroupManagerActivity and any group data untouched.
 */
package unnamed;

import android.view.View;

import com.ralnevio.ui.groupchat.GroupManagerActivity;

public final class CancelDismissListener implements View.OnClickListener
{
    private GroupManagerActivity activity;
    private ConfirmDialog dialog;
    
    public CancelDismissListener(final GroupManagerActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
