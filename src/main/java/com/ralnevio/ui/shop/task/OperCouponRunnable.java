/*
 * Performs one action on a coupon through the account info, chosen by operType: 1 uses it, 2
 * deletes it and 3 uses it at an index. Each stage is posted on the Otto bus with both couponType
 * and operType, and the result event carries the service's success flag plus the original request,
 * so the view can update that entry. A missing result is turned into an ErrorCodeException, so
 * execute never returns null.
 */
package com.ralnevio.ui.shop.task;

import android.os.RemoteException;

import com.ralnevio.platform.mode.TradeOpRtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.squareup.otto.Bus;

import dagger.Lazy;

import unnamed.CouponDetail;
import unnamed.ErrorCodeException;
import unnamed.IndexedCouponDetail;
import javax.inject.Inject;
import unnamed.NetworkTask;

public class OperCouponRunnable extends NetworkTask {

    @Inject
    public Lazy<Bus>    mEventBus;

    @Override
    public final Object execute() throws RemoteException, ErrorCodeException {
        TradeOpRtMode mode = null;
        switch (operType) {
            case 1: {
                mode = ChanceApplication.getAccountInfo().useCoupon(request.toDstCardInfo());
            }
                break;
            case 2: {
                mode = ChanceApplication.getAccountInfo().deleteCoupon(request.toDstCardInfo());
            }
                break;
            case 3: {
                // Type 3 needs an IndexedCouponDetail to supply the index; with any other request,
                // as with an unknown operType, mode stays null and the exception below is thrown.
                if (request instanceof IndexedCouponDetail) {
                    mode = ChanceApplication.getAccountInfo().useCouponAt(
                            request.toDstCardInfo(), ((IndexedCouponDetail) request).index);
                }
                break;
            }
            default:
                break;
        }
        if (mode == null) {
            throw new ErrorCodeException("download from network");
        }
        return mode;
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast and the isOpSuc call rely on execute never returning null.
        TradeOpRtMode mode = (TradeOpRtMode) result;
        mEventBus.get().post(
                new OperCouponResultEvent(couponType, operType, mode.isOpSuc(), request));
    }

    private int     couponType;

    private int     operType;

    /**
     * The coupon being acted on; it is converted with toDstCardInfo for each call and sent back in
     * the result event.
     */
    private CouponDetail request;

    public OperCouponRunnable(int couponType, CouponDetail request, int operType){
        this.couponType = couponType;
        this.request = request;
        this.operType = operType;
    }

    @Override
    public final void onStart() {
        // Runs the parent's start handling before posting this task's own start event.
        super.onStart();
        mEventBus.get().post(new OperCouponStartEvent(couponType, operType));
    }

    @Override
    public final void onError(Exception e) {
        mEventBus.get().post(new OperCouponErrorEvent(couponType, operType, e));
    }

    @Override
    public final void onFinish() {
        mEventBus.get().post(new OperCouponEndEvent(couponType, operType));
    }

    /**
     * CouponListPresenter filters these events by couponType only; operType tells listeners which
     * action an event belongs to.
     */
    public static class OperCouponEvent {
        public OperCouponEvent(int couponType, int operType){
            this.couponType = couponType;
            this.operType = operType;
        }

        public int couponType;

        public int operType;
    }

    public static final class OperCouponStartEvent extends OperCouponEvent {
        public OperCouponStartEvent(int couponType, int operType){
            super(couponType, operType);
        }

    }

    public static final class OperCouponEndEvent extends OperCouponEvent {
        public OperCouponEndEvent(int couponType, int operType){
            super(couponType, operType);
        }
    }

    public static final class OperCouponErrorEvent extends OperCouponEvent {
        public OperCouponErrorEvent(int couponType, int operType, Exception e){
            super(couponType, operType);
            error = e;
        }

        public Exception error;
    }

    /**
     * success is the service's isOpSuc flag; request lets the view find the coupon the action
     * applied to.
     */
    public static final class OperCouponResultEvent extends OperCouponEvent {
        public OperCouponResultEvent(int couponType, int operType, boolean suc,
                CouponDetail request) {
            super(couponType, operType);
            this.request = request;
            this.success = suc;
        }

        public boolean       success;

        public CouponDetail request;
    }
}
