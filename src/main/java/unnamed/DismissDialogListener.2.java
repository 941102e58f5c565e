package unnamed;

import android.content.DialogInterface;

import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    private CouponTabPageFragment fragment;

    public DismissDialogListener(CouponTabPageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only closes the dialog. The fragment is not touched.
     */
    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
