/*
 * Fills in the members of an OperCouponRunnable after it is built. The delegate sink gets the
 * runnable first, then mEventBus receives a lazy wrapper over the event bus provider. Instances
 * are made only through create, as the constructor is private.
 */
package unnamed;

import com.ralnevio.ui.shop.task.OperCouponRunnable;

public final class OperCouponRunnableMembersInjector implements Sink {
  private final NullCheckSink delegate;

  private final DoubleCheckProvider eventBusProvider;

  @Override
  public final void accept(Object bin) {
    OperCouponRunnable operCouponRunnable = (OperCouponRunnable) bin;
    if (operCouponRunnable == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // mEventBus is assigned only after this call returns, so if the delegate throws, the field is
    // left unset.
    delegate.accept(operCouponRunnable);
    operCouponRunnable.mEventBus = SingletonLazy.of(eventBusProvider);
  }

  private OperCouponRunnableMembersInjector(NullCheckSink delegate,
      DoubleCheckProvider eventBusProvider) {
    assert delegate != null;
    this.delegate = delegate;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static OperCouponRunnableMembersInjector create(
      NullCheckSink delegate,
      DoubleCheckProvider eventBusProvider) {
    return new OperCouponRunnableMembersInjector(delegate, eventBusProvider);
  }
}
