/*
 * Dialog button handler for deleting a coupon. It pairs the fragment's selected coupon with the
 * stored list index and submits an OperCouponRunnable with operation code 3 on the coupon
 * presenter's executor.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;
import com.ralnevio.ui.shop.presenter.CouponListPresenter;
import com.ralnevio.ui.shop.task.OperCouponRunnable;

public final class CouponDeleteClickListener implements DialogInterface.OnClickListener {
    private CouponTabPageFragment fragment;
    private int index;

    public CouponDeleteClickListener(CouponTabPageFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        CouponListPresenter presenter = CouponTabPageFragment.getPresenter(fragment);
        // The coupon comes from the fragment's current selection, not from this listener, so the
        // selection must be set before the button is pressed; only the index is held here.
        IndexedCouponDetail indexedCoupon = new IndexedCouponDetail(
                CouponTabPageFragment.getSelectedCoupon(fragment), index);
        OperCouponRunnable event = new OperCouponRunnable(presenter.fragment.getType(), indexedCoupon, 3);
        ChanceApplication.getAppComponent().inject(event);
        TaskExecutor mExecutor = presenter.mExecutor;
        mExecutor.executor.execute(mExecutor.new TaskRunnable<>(event));
    }
}
