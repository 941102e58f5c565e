/*
 * Members injector for ShopInfoPresenter. It first runs the base presenter injector, then fills
 * the executor and event bus fields from double-check providers. Instances come only from the
 * static create factory. The constructor checks its arguments for null only when assertions are
 * enabled.
 */
package unnamed;

import com.ralnevio.ui.shop.presenter.ShopInfoPresenter;
import com.squareup.otto.Bus;

public final class ShopInfoPresenterInjector
  implements Sink
{
  /**
   * True when assertions are off for this class, which skips the null checks in the constructor.
   */
  private static boolean assertionsDisabled = !ShopInfoPresenterInjector.class.desiredAssertionStatus();
  private final BasePresenterInjector parent;
  private final DoubleCheckProvider executorProvider;
  private final DoubleCheckProvider busProvider;

  @Override
  public final void accept(Object target)
  {
    // A non-presenter target fails at this cast; a null target passes the cast and is rejected
    // next.
    ShopInfoPresenter presenter = (ShopInfoPresenter) target;
    if (presenter == null) {
      throw new NullPointerException(
        "Cannot inject members into a null reference");
    }
    // Fields declared by the base presenter are injected before this class's own two.
    parent.accept(presenter);
    // The providers' results are cast, so a provider bound to another type fails here.
    presenter.mExecutor = ((TaskExecutor)executorProvider.get());
    presenter.eventBus = ((Bus)busProvider.get());
  }

  private ShopInfoPresenterInjector(BasePresenterInjector parent, DoubleCheckProvider executorProvider, DoubleCheckProvider busProvider)
  {
    if ((!assertionsDisabled) && (parent == null)) {
      throw new AssertionError();
    }
    this.parent = parent;
    if ((!assertionsDisabled) && (executorProvider == null)) {
      throw new AssertionError();
    }
    this.executorProvider = executorProvider;
    if ((!assertionsDisabled) && (busProvider == null)) {
      throw new AssertionError();
    }
    this.busProvider = busProvider;
  }

  public static ShopInfoPresenterInjector create(BasePresenterInjector parent, DoubleCheckProvider executorProvider, DoubleCheckProvider busProvider)
  {
    ShopInfoPresenterInjector instance = new ShopInfoPresenterInjector(parent, executorProvider, busProvider);
    return instance;
  }
}
