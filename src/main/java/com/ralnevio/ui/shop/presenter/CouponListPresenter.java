/*
 * Drives one coupon tab: fetchCoupons clears that tab's cached list in the shared CouponModel and
 * runs a FetchCouponsRunnable on the injected executor, and the Otto handlers below carry the
 * task's events back to the fragment. Type 1 maps to the model's cardList and type 2 to its
 * couponList. Each handler first compares the event's type with the fragment's, so presenters for
 * both tabs can listen on one bus without reacting to each other's results. The presenter is not a
 * BasePresenter, so whoever owns it must register it on the bus.
 */
package com.ralnevio.ui.shop.presenter;

import android.support.v4.app.FragmentActivity;

import com.ralnevio.platform.mode.DstCardInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.fragment.CouponTabPageFragment;
import com.ralnevio.ui.shop.task.FetchCouponsRunnable;
import com.ralnevio.ui.shop.task.OperCouponRunnable;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import unnamed.CouponModel;
import javax.inject.Inject;
import unnamed.TaskExecutor;

public class CouponListPresenter {

    @Inject
    public Bus                   mEventBus;

    public CouponTabPageFragment fragment;

    @Inject
    public CouponModel           mModel;

    @Inject
    public TaskExecutor          mExecutor;

    public FragmentActivity      activity = null;

    public CouponListPresenter(CouponTabPageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Set back to false when a follow-up page finishes loading.
     */
    public boolean loadingMore = false;

    public final void fetchCoupons(int couponType) {

        // Dropping the cached list makes fetchedCouponListEvent start from an empty list, so the
        // first page replaces earlier results instead of being appended to them; any other type
        // leaves the model untouched.
        switch (couponType) {
            case 2:
                mModel.couponList = null;
                break;
            case 1:
                mModel.cardList = null;
                break;
        }

        // Offset 0 requests the first page, and the task needs its bus injected before it runs.
        FetchCouponsRunnable task = new FetchCouponsRunnable(0, couponType);
        ChanceApplication.getAppComponent().inject(task);
        mExecutor.executor.execute(mExecutor.new TaskRunnable<>(task));
    }

    @Subscribe
    public void fetchedCouponStartEvent(FetchCouponsRunnable.FetchedCouponStartEvent event) {
        if (event.couponType != fragment.getType()) {
            return;
        }
        fragment.setLoading(true);
    }

    @Subscribe
    public void fetchedCouponEndEvent(FetchCouponsRunnable.FetchedCouponEndEvent event) {
        if (event.couponType != fragment.getType()) {
            return;
        }
        fragment.setLoading(false);
    }

    @Subscribe
    public void fetchedCouponMoreStartEvent(FetchCouponsRunnable.FetchedCouponMoreStartEvent event) {
        if (event.couponType != fragment.getType()) {
            return;
        }
    }

    @Subscribe
    public void fetchedCouponMoreEndEvent(FetchCouponsRunnable.FetchedCouponMoreEndEvent event) {
        if (event.couponType != fragment.getType()) {
            return;
        }
        loadingMore = false;
    }

    @Subscribe
    public void fetchedCouponErrorEvent(FetchCouponsRunnable.FetchedCouponErrorEvent event) {
        if (event.couponType != fragment.getType()) {
            return;
        }
        fragment.showMessage(event.error.getMessage());
    }

    @Subscribe
    public void fetchedCouponListEvent(FetchCouponsRunnable.FetchedCouponListEvent event) {
        if (event.couponType != fragment.getType()) {
            return;
        }

        List<DstCardInfo> goods = event.coupons;
        CouponModel.CardList cardList = null;
        switch (fragment.getType()) {
            case 1:
                cardList = mModel.cardList;
                break;
            case 2:
                cardList = mModel.couponList;
                break;
        }

        // A null cached list, as right after fetchCoupons, is replaced by a fresh empty one.
        if (cardList == null) {
            cardList = new CouponModel.CardList();
            cardList.items = new ArrayList<>();
        }

        // A null page leaves both the view and the model unchanged.
        if (null == goods) {
            return;
        }

        int size = goods.size();
        // lastRcvId records the id of the last item received; an empty page adds nothing and keeps
        // the previous id.
        if (goods.size() > 0) {
            cardList.items.addAll(goods);
            cardList.lastRcvId = goods.get(goods.size() - 1).getRcvID();
        }
        fragment.showCoupons(cardList.items);
        // Storing the list back is needed because a newly created list is not yet referenced by
        // the model.
        switch (fragment.getType()) {
            case 1:
                mModel.cardList = cardList;
                break;
            case 2:
                mModel.couponList = cardList;
                break;
        }

        // hasMore is judged from this page alone, not from the total: a page of 10 gives true and
        // a page of 7 gives false, so after pages of 10 and 4 the list holds 14 items with hasMore
        // false.
        size = cardList.items.size();
        // a page holds 10 entries; a shorter page is the last one
        if (goods.size() < 10) {
            cardList.hasMore = false;
        } else {
            cardList.hasMore = true;
        }
    }

    @Subscribe
    public void operCouponStartEvent(OperCouponRunnable.OperCouponStartEvent event) {
        if (event.couponType != fragment.getType()) {
            return;
        }
        fragment.setRefreshing(true);
    }

    @Subscribe
    public void operCouponEndEvent(OperCouponRunnable.OperCouponEndEvent event) {
        if (event.couponType != fragment.getType()) {
            return;
        }
        fragment.setRefreshing(false);
    }

    @Subscribe
    public void operCouponErrorEvent(OperCouponRunnable.OperCouponErrorEvent event) {
        if (event.couponType != fragment.getType()) {
            return;
        }
        fragment.showMessage(event.error.getMessage());
    }

    @Subscribe
    public void operCouponResultEvent(OperCouponRunnable.OperCouponResultEvent event) {
        if (event.couponType != fragment.getType()) {
            return;
        }
        fragment.showResult(event);
        // The fragment receives the whole result event, then a message chosen by the event's
        // success flag.
        fragment.showMessage(event.success ? "操作成功" : "操作失败");
    }
}
