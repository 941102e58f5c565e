/*
 * Dialog button handler run with a capture result intent. It reads the "result" extra and, if the
 * fragment has a selected coupon, submits an OperCouponRunnable with operation code 1 for it. A
 * toast then echoes the result text, with that coupon's shop name appended when one was selected.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;
import com.ralnevio.ui.shop.presenter.CouponListPresenter;
import com.ralnevio.ui.shop.task.OperCouponRunnable;

public final class CouponUseClickListener implements DialogInterface.OnClickListener {
    private CouponTabPageFragment fragment;
    private Intent intent;

    public CouponUseClickListener(CouponTabPageFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        String text = intent.getExtras().getString("result");

        // With no selected coupon no task is submitted, but the toast still shows. A missing
        // "result" extra makes text null, so the toast reads "use coupon:null" followed by any
        // shop name.
        if (null != CouponTabPageFragment.getSelectedCoupon(fragment)) {
            text += CouponTabPageFragment.getSelectedCoupon(fragment).shopName;

            CouponListPresenter presenter = CouponTabPageFragment.getPresenter(fragment);
            OperCouponRunnable event = new OperCouponRunnable(presenter.fragment.getType(),
                    CouponTabPageFragment.getSelectedCoupon(fragment), 1);
            ChanceApplication.getAppComponent().inject(event);
            TaskExecutor mExecutor = presenter.mExecutor;
            mExecutor.executor.execute(mExecutor.new TaskRunnable<>(event));
        }

        Toast.makeText(fragment.getActivity(), "use coupon:" + text, Toast.LENGTH_SHORT).show();
    }
}
