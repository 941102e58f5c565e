/*
 * Closes a dialog on click. As a View listener it dismisses the InputDialog it was built with, and
 * as a DialogInterface listener it dismisses whichever dialog fired the click, so the
 * CouponTabPageFragment constructor suits only the second use.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ralnevio.ui.groupchat.GroupManagerActivity;
import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;

public final class DismissDialogListener implements View.OnClickListener, DialogInterface.OnClickListener
{
    private GroupManagerActivity activity;
    private InputDialog dialog;
    private CouponTabPageFragment fragment;
    
    public DismissDialogListener(final GroupManagerActivity activity, final InputDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public DismissDialogListener(CouponTabPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
