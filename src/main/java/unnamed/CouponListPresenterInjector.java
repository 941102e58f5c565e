/*
 * Fills a CouponListPresenter's executor, event bus and coupon model from three providers. It sets
 * the base presenter fields itself instead of going through BasePresenterInjector.
 */
package unnamed;

import com.ralnevio.ui.shop.presenter.CouponListPresenter;
import com.squareup.otto.Bus;

public final class CouponListPresenterInjector implements Sink {
    private final DoubleCheckProvider<TaskExecutor> executorProvider;
    private final DoubleCheckProvider<Bus> busProvider;
    private final DoubleCheckProvider<CouponModel> modelProvider;

    @Override
    public final void accept(Object object) {
        // The cast throws ClassCastException for an object of the wrong type. A null reference
        // passes the cast and is caught by the check below.
        CouponListPresenter instance = (CouponListPresenter) object;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mExecutor = this.executorProvider.get();
        instance.mEventBus = this.busProvider.get();
        // The model comes from the coupon model provider, so whether two presenters share one
        // model depends on that provider, not on this class.
        instance.mModel = this.modelProvider.get();
    }

    private CouponListPresenterInjector(DoubleCheckProvider<TaskExecutor> executorProvider,
                                        DoubleCheckProvider<Bus> busProvider,
                                        DoubleCheckProvider<CouponModel> modelProvider) {
        // These asserts run only when assertions are enabled, which is off by default on Android,
        // so a null provider would otherwise show up later, in accept().
        assert (executorProvider != null);
        this.executorProvider = executorProvider;
        assert (busProvider != null);
        this.busProvider = busProvider;
        assert (modelProvider != null);
        this.modelProvider = modelProvider;
    }

    public static CouponListPresenterInjector create(DoubleCheckProvider<TaskExecutor> executorProvider,
                                                     DoubleCheckProvider<Bus> busProvider,
                                                     DoubleCheckProvider<CouponModel> modelProvider) {
        return new CouponListPresenterInjector(executorProvider, busProvider, modelProvider);
    }
}
