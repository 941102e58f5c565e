/*
 * Injects dependencies into a LoginPresenterImpl. accept first lets the base presenter injector
 * fill inherited members, then sets mFetcher from the provider. Instances come only from create,
 * since the constructor is private.
 */
package unnamed;

import com.ralnevio.ui.loginregist.presenter.impl.LoginPresenterImpl;

public final class LoginPresenterMembersInjector implements Sink {
	/**
	 * Computed once per class load; the null checks in the constructor run only when assertions
	 * are enabled.
	 */
	private static boolean assertionsDisabled = !LoginPresenterMembersInjector.class
			.desiredAssertionStatus();

	@Override
	public final void accept(Object loginPresenterImpl) {
		LoginPresenterImpl object = (LoginPresenterImpl) loginPresenterImpl;
		if (object == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			// Base members are injected before mFetcher, so the subclass field is set last.
			this.component.accept(object);
			object.mFetcher = ((ContextHolder) this.provider.get());
			return;
		}
	}

	private LoginPresenterMembersInjector(BasePresenterInjector basePresenterInjector,
										  DoubleCheckProvider doubleCheckProvider) {
		if (!assertionsDisabled && basePresenterInjector == null) {
			throw new AssertionError();
		} else {
			this.component = basePresenterInjector;
			if (!assertionsDisabled && doubleCheckProvider == null) {
				throw new AssertionError();
			} else {
				this.provider = doubleCheckProvider;
				return;
			}
		}
	}

	public static LoginPresenterMembersInjector create(
			BasePresenterInjector basePresenterInjector,
			DoubleCheckProvider doubleCheckProvider) {
		return new LoginPresenterMembersInjector(
				basePresenterInjector, doubleCheckProvider);
	}

	private final BasePresenterInjector component;
	private final DoubleCheckProvider provider;
}
