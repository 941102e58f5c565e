/*
 * Dialog button handler that submits an OperCouponRunnable with operation code 2 for the coupon
 * given at construction. It uses the page type from the presenter's fragment and the presenter's
 * shared executor.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;
import com.ralnevio.ui.shop.presenter.CouponListPresenter;
import com.ralnevio.ui.shop.task.OperCouponRunnable;

public final class CouponOperationClickListener implements DialogInterface.OnClickListener {
    private CouponTabPageFragment fragment;
    private CouponDetail coupon;

    public CouponOperationClickListener(CouponTabPageFragment fragment, CouponDetail coupon) {
        this.fragment = fragment;
        this.coupon = coupon;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        CouponListPresenter presenter = CouponTabPageFragment.getPresenter(fragment);
        OperCouponRunnable event = new OperCouponRunnable(presenter.fragment.getType(), coupon, 2);
        // The runnable is injected from the application component before it is wrapped in a
        // TaskRunnable and executed.
        ChanceApplication.getAppComponent().inject(event);
        TaskExecutor mExecutor = presenter.mExecutor;
        mExecutor.executor.execute(mExecutor.new TaskRunnable<>(event));
    }
}
