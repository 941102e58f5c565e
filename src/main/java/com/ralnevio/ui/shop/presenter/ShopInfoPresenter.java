/*
 * Loads one shop's info for ShopInfoFragment: loadShopInfo runs a FetchShopInfoRunnable on the
 * executor, and the Otto handlers pass its bus events to the fragment. The class declares its own
 * bus and executor fields, which hide the inherited ones, so the register overrides keep
 * BasePresenter's start, stop and destroy working on the injected eventBus.
 */
package com.ralnevio.ui.shop.presenter;

import com.ralnevio.platform.mode.ShopInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.fragment.ShopInfoFragment;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import unnamed.BooleanPairHolder;
import unnamed.ExceptionHolder;
import unnamed.FetchShopInfoRunnable;
import javax.inject.Inject;
import unnamed.ShopInfoHolder;
import unnamed.ShopInfoModel;
import unnamed.TaskExecutor;

public class ShopInfoPresenter extends BasePresenter {

    @Inject
    public Bus              eventBus;
    private ShopInfoFragment fragment;

    private ShopInfoModel model;

    @Inject
    public TaskExecutor   mExecutor;

    public ShopInfoPresenter(ShopInfoFragment fragment){
		this.fragment = fragment;

		this.model = new ShopInfoModel();
	}

	/**
	 * 注册EventBus
	 */
	@Override
	public final void registerEventBus() {
		eventBus.register(this);
	}

	/**
	 * 取消注册EventBus
	 */
	@Override
	public final void unregisterEventBus() {
		eventBus.unregister(this);
	}

	/**
	 * 加载商铺信息
	 */
	public final void loadShopInfo(int id) {
		loading = false;
        FetchShopInfoRunnable task = new FetchShopInfoRunnable(id);
        ChanceApplication.getAppComponent().inject(task);
        mExecutor.executor.execute(mExecutor.new TaskRunnable<>(task));
	}

	/**
	 * Receives every BooleanPairHolder posted on the bus, not only this shop's, and passes its
	 * first value to setFavorite.
	 */
	@Subscribe
	public void onLoadingEvent(BooleanPairHolder event) {
	    fragment.setFavorite(event.first);
	}

	@Subscribe
	public void onErrorEvent(ExceptionHolder event) {
		fragment.showError();
	}

	@Subscribe
	public void fetchedShopInfoEvent(ShopInfoHolder event) {
		ShopInfo shopInfo = event.shopInfo;
		// A null shop leaves the fragment unchanged.
		if(shopInfo != null) {
			fragment.showShopInfo(shopInfo);
		}
	}

}
