package unnamed;

import android.content.DialogInterface;

import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;

/**
 * Wraps another dialog button listener so that the dialog is dismissed after the wrapped handler
 * runs.
 */
public final class ChainedDismissListener implements DialogInterface.OnClickListener {
    private DialogInterface.OnClickListener l;
    private CouponTabPageFragment fragment;

    public ChainedDismissListener(CouponTabPageFragment fragment,
                                  DialogInterface.OnClickListener l) {
        this.fragment = fragment;
        this.l = l;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // The wrapped listener runs first, so if it throws, the dismiss below is never reached.
        l.onClick(dialog, which);
        dialog.dismiss();
    }
}
