/*
 * Fetches one page of ten coupons or cards through the account info and reports each stage on the
 * Otto bus as an event carrying the coupon type. Offset 0 marks a first load, so onStart and
 * onFinish post the plain start and end events, while any other offset posts the More variants.
 * The fetched list, possibly null, goes out in FetchedCouponListEvent and failures go out in
 * FetchedCouponErrorEvent; CouponListPresenter filters both by type.
 */
package com.ralnevio.ui.shop.task;

import android.os.RemoteException;

import com.ralnevio.platform.mode.DstCardInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.squareup.otto.Bus;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;
import unnamed.NetworkTask;

public class FetchCouponsRunnable extends NetworkTask {

    @Inject
    public Lazy<Bus>              mEventBus;

    @Override
    public final Object execute() throws RemoteException {
        List<DstCardInfo> mode = null;
        // Type 2 queries coupons and type 1 queries cards, 10 items from offset; any other type
        // returns null without querying.
        if (couponType == 2) {
            mode = ChanceApplication.getAccountInfo().queryCouponList(offset, 10);
        } else if (couponType == 1) {
            mode = ChanceApplication.getAccountInfo().queryCardList(offset, 10);
        }
        return mode;
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast is unchecked; execute returns only a list of DstCardInfo or null.
        List<DstCardInfo> goods = (List<DstCardInfo>) result;
        mEventBus.get().post(
                new FetchedCouponListEvent(couponType, goods));
    }

    private int              couponType;

    private int           offset;

    private int           pageIndex = 0;

    public FetchCouponsRunnable(int offset, int couponType){
        this.offset = offset;
        this.couponType = couponType;
    }

    @Override
    public final void onStart() {
        // Offset 0 means the first page: new FetchCouponsRunnable(0, 2) posts
        // FetchedCouponStartEvent(2), while an offset of 10 posts FetchedCouponMoreStartEvent.
        if (offset == 0) {
            mEventBus.get().post(new FetchedCouponStartEvent(couponType));
        } else {
            mEventBus.get().post(new FetchedCouponMoreStartEvent(couponType));
        }
    }

    @Override
    public final void onError(Exception e) {
        mEventBus.get().post(new FetchedCouponErrorEvent(couponType, e));
    }

    @Override
    public final void onFinish() {
        if (offset == 0) {
            mEventBus.get().post(new FetchedCouponEndEvent(couponType));
        } else {
            mEventBus.get().post(new FetchedCouponMoreEndEvent(couponType));
        }
    }

    /**
     * Common base of the fetch events; Otto also delivers each subclass to handlers registered for
     * this type.
     */
    public static class FetchCouponsEvent {
        public FetchCouponsEvent(int couponType){
            this.couponType = couponType;
        }

        public int couponType;
    }

    public static final class FetchedCouponStartEvent extends FetchCouponsEvent {
        public FetchedCouponStartEvent(int couponType){
            super(couponType);
        }

    }

    public static final class FetchedCouponEndEvent extends FetchCouponsEvent {
        public FetchedCouponEndEvent(int couponType){
            super(couponType);
        }

    }

    public static final class FetchedCouponMoreStartEvent extends FetchCouponsEvent {
        public FetchedCouponMoreStartEvent(int couponType){
            super(couponType);
        }

    }

    public static final class FetchedCouponMoreEndEvent extends FetchCouponsEvent {
        public FetchedCouponMoreEndEvent(int couponType){
            super(couponType);
        }

    }

    /**
     * Holds the exception thrown during the fetch; handlers read its message.
     */
    public static final class FetchedCouponErrorEvent extends FetchCouponsEvent {
        public FetchedCouponErrorEvent(int couponType,Exception e){
            super(couponType);
            error = e;
        }

        public Exception error;
    }

    public static final class FetchedCouponListEvent extends FetchCouponsEvent {
        public FetchedCouponListEvent(int couponType,List<DstCardInfo> coupons){
            super(couponType);
            this.coupons = coupons;
        }

        public List<DstCardInfo> coupons;

    }
}
