/*
 * Base network task that reports its lifecycle on a lazily obtained Otto bus: start and finish
 * post a loading event built by createLoadingEvent, with true and then false, and errors post the
 * exception wrapped in an ExceptionHolder.
 */
package com.ralnevio.ui.shop.task;

import com.squareup.otto.Bus;

import dagger.Lazy;

import unnamed.BooleanPairHolder;
import unnamed.ExceptionHolder;
import javax.inject.Inject;
import unnamed.NetworkTask;

public abstract class BaseNetworkRunnable extends NetworkTask<Object> {
    @Inject
    public Lazy<Bus> mEventBus;

    @Override
    public void onStart() {
        mEventBus.get().post(createLoadingEvent(true));
    }

    @Override
    public void onError(Exception e) {
        mEventBus.get().post(new ExceptionHolder(e));
    }

    @Override
    public void onFinish() {
        mEventBus.get().post(createLoadingEvent(false));
    }

    /**
     * Subclasses can override this to post their own loading event type.
     */
    protected Object createLoadingEvent(boolean show) {
        return new BooleanPairHolder(show);
    }
}
