package unnamed;

import android.content.DialogInterface;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;
import com.ralnevio.ui.shop.presenter.CouponListPresenter;
import com.ralnevio.ui.shop.task.OperCouponRunnable;

/**
 * Confirmed in the delete dialog: queues operation 2 (delete) for the coupon of the row.
 */
public final class CouponDeleteConfirmListener implements DialogInterface.OnClickListener {
    private CouponTabPageFragment fragment;
    private CouponDetail coupon;

    public CouponDeleteConfirmListener(CouponTabPageFragment fragment, CouponDetail coupon) {
        this.fragment = fragment;
        this.coupon = coupon;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        CouponListPresenter presenter = CouponTabPageFragment.getPresenter(fragment);
        OperCouponRunnable task = new OperCouponRunnable(presenter.fragment.getType(), coupon, 2);
        ChanceApplication.getAppComponent().inject(task);
        TaskExecutor mExecutor = presenter.mExecutor;
        mExecutor.executor.execute(mExecutor.new TaskRunnable<>(task));
    }
}
