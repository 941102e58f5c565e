/*
 * Fills a BasePresenter's executor and event bus from two providers. AppComponent uses one
 * instance for several presenter types.
 */
package unnamed;

import com.ralnevio.ui.shop.presenter.BasePresenter;
import com.squareup.otto.Bus;

public final class BasePresenterInjector implements Sink {
    private final DoubleCheckProvider<TaskExecutor> executorProvider;
    private final DoubleCheckProvider<Bus> busProvider;

    @Override
    public final void accept(Object object) {
        // The cast throws ClassCastException for an object that is not a presenter. A null
        // reference passes the cast and is caught by the check below.
        BasePresenter instance = (BasePresenter) object;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields are overwritten on every call, so injecting twice replaces them with fresh
        // provider results.
        instance.mExecutor = this.executorProvider.get();
        instance.mEventBus = this.busProvider.get();
    }

    private BasePresenterInjector(DoubleCheckProvider<TaskExecutor> executorProvider, DoubleCheckProvider<Bus> busProvider) {
        assert (executorProvider != null);
        this.executorProvider = executorProvider;
        assert (busProvider != null);
        this.busProvider = busProvider;
    }

    public static BasePresenterInjector create(DoubleCheckProvider<TaskExecutor> executorProvider, DoubleCheckProvider<Bus> busProvider) {
        return new BasePresenterInjector(executorProvider, busProvider);
    }
}
