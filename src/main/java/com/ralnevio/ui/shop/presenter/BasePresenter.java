/*
 * Gives presenters a shared lifecycle: start registers the presenter on the injected Otto bus,
 * stop and destroy unregister it, and resume calls refresh so the view reloads each time it
 * returns.
 */
package com.ralnevio.ui.shop.presenter;

import com.squareup.otto.Bus;

import javax.inject.Inject;
import unnamed.TaskExecutor;

public abstract class BasePresenter {

    @Inject
    public Bus              mEventBus;

    @Inject
    public TaskExecutor     mExecutor;

    public boolean          loading;

    /**
     * 注册EventBus
     */
    public void registerEventBus() {
        mEventBus.register(this);
    }

    /**
     * 取消注册EventBus
     */
    public void unregisterEventBus() {
        mEventBus.unregister(this);
    }

    /**
     * Loads what the view shows; subclasses that load override it.
     */
    public void refresh() {
    }

    public void start() {
        registerEventBus();
    }

    /**
     * Otto's unregister throws for an object that is not registered, so only one of stop and
     * destroy should follow each start.
     */
    public void stop() {
        unregisterEventBus();
    }

    public void resume() {
        refresh();
    }

    public void destroy() {
        unregisterEventBus();
    }
}
