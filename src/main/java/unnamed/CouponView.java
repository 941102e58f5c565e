package unnamed;

import com.ralnevio.ui.shop.task.OperCouponRunnable;

import java.util.ArrayList;

/**
 * Coupon list view. getCouponCount lets the presenter read how many coupons are shown.
 */
public interface CouponView {

    void showItems(ArrayList items);

    void setLoading(boolean loading);

    int getCouponCount();

    void setRefreshing(boolean loading);

    void showMessage(String msg);

    void showResult(OperCouponRunnable.u2cb event);
}
