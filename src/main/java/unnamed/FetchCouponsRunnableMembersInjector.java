/*
 * Fills in the members of a FetchCouponsRunnable after it is built. The delegate sink gets the
 * runnable first, then mEventBus is set to a lazy wrapper around the event bus provider. Instances
 * come only from create, because the constructor is private.
 */
package unnamed;

import com.ralnevio.ui.shop.task.FetchCouponsRunnable;

public final class FetchCouponsRunnableMembersInjector implements Sink {
  private final NullCheckSink delegate;

  private final DoubleCheckProvider eventBusProvider;

  @Override
  public final void accept(Object bin) {
    FetchCouponsRunnable fetchCouponsRunnable = (FetchCouponsRunnable) bin;
    if (fetchCouponsRunnable == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // mEventBus is set only after this call returns, so an exception from the delegate leaves the
    // field unset.
    delegate.accept(fetchCouponsRunnable);
    fetchCouponsRunnable.mEventBus = SingletonLazy.of(eventBusProvider);
  }

  private FetchCouponsRunnableMembersInjector(NullCheckSink delegate,
      DoubleCheckProvider eventBusProvider) {
    assert delegate != null;
    this.delegate = delegate;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static FetchCouponsRunnableMembersInjector create(
      NullCheckSink delegate,
      DoubleCheckProvider eventBusProvider) {
    return new FetchCouponsRunnableMembersInjector(delegate, eventBusProvider);
  }
}
