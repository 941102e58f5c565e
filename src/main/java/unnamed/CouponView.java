package unnamed;

import com.ralnevio.platform.mode.DstCardInfo;
import com.ralnevio.ui.shop.task.OperCouponRunnable;

import java.util.ArrayList;

/**
 * Coupon list view. getType lets the presenter tell which tab (1 cards, 2 coupons) it serves.
 */
public interface CouponView {

    void showCoupons(ArrayList<DstCardInfo> coupons);

    void setLoading(boolean loading);

    int getType();

    void setRefreshing(boolean loading);

    void showMessage(String msg);

    void showResult(OperCouponRunnable.OperCouponResultEvent event);
}
