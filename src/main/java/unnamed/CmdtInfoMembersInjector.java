/*
 * Fills in the members of a BaseNetworkRunnable after it is built. The delegate sink gets the
 * object first, then mEventBus receives a lazy wrapper around the event bus provider. Instances
 * come only from create, since the constructor is private.
 */
package unnamed;

import com.ralnevio.ui.shop.task.BaseNetworkRunnable;

public final class CmdtInfoMembersInjector<R> implements Sink {
  private final NullCheckSink delegate;

  private final DoubleCheckProvider eventBusProvider;

  @Override
  public final void accept(Object bin) {
    BaseNetworkRunnable baseNetworkRunnable = (BaseNetworkRunnable) bin;
    if (baseNetworkRunnable == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // mEventBus is assigned only after the delegate returns, so if the delegate throws, the field
    // stays unset.
    delegate.accept(baseNetworkRunnable);
    baseNetworkRunnable.mEventBus = SingletonLazy.of(eventBusProvider);
  }

  private CmdtInfoMembersInjector(NullCheckSink delegate,
      DoubleCheckProvider eventBusProvider) {
    assert delegate != null;
    this.delegate = delegate;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static CmdtInfoMembersInjector create(
      NullCheckSink delegate,
      DoubleCheckProvider eventBusProvider) {
    return new CmdtInfoMembersInjector<>(delegate, eventBusProvider);
  }
}
