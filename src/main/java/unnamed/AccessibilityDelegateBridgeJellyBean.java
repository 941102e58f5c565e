/*
 * Adapts the JellyBean-level AccessibilityDelegateJellyBean.Bridge callbacks onto a
 * ViewAccessibilityDelegate, forwarding each call and returning its result. Besides the plain
 * pass-throughs it converts types at the boundary: raw node-info objects are wrapped in
 * AccessibilityNodeInfoWrapper on the way in, and the delegate's NodeProviderWrapper is unwrapped
 * to its raw provider object on the way out.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityDelegateBridgeJellyBean implements AccessibilityDelegateJellyBean.Bridge {
	final ViewAccessibilityDelegate.JellyBeanImpl listener;
	final ViewAccessibilityDelegate delegate;

	AccessibilityDelegateBridgeJellyBean(final ViewAccessibilityDelegate.JellyBeanImpl listener, final ViewAccessibilityDelegate delegate) {
		this.listener = listener;
		this.delegate = delegate;
	}

	@Override
	public boolean performAccessibilityAction(final View view, final int action, final Bundle arguments) {
		// The delegate's boolean answer for the action is returned unchanged to the bridge caller.
		return delegate.performAccessibilityAction(view, action, arguments);
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(
			final View view, final AccessibilityEvent event
	) {
		return delegate.dispatchPopulateAccessibilityEvent(view, event);
	}

	@Override
	public void sendAccessibilityEventUnchecked(final View view, final AccessibilityEvent event) {
		delegate.sendAccessibilityEventUnchecked(view, event);
	}

	@Override
	public void sendAccessibilityEvent(final View view, final int eventType) {
		delegate.sendAccessibilityEvent(view, eventType);
	}

	@Override
	public Object getAccessibilityNodeProvider(final View view) {
		// The delegate speaks in NodeProviderWrapper, while the bridge must return the raw
		// provider object.
		final NodeProviderWrapper provider = delegate.getAccessibilityNodeProvider(view);
		// A null wrapper from the delegate becomes a null return instead of a failed getProvider
		// call.
		return provider != null ? provider.getProvider() : null;
	}

	@Override
	public boolean onRequestSendAccessibilityEvent(final ViewGroup viewGroup, final View view,
												   final AccessibilityEvent event) {
		return delegate.onRequestSendAccessibilityEvent(viewGroup, view, event);
	}

	@Override
	public void onPopulateAccessibilityEvent(final View view, final AccessibilityEvent event) {
		delegate.onPopulateAccessibilityEvent(view, event);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(final View view, final Object info) {
		// A new wrapper is made per call around the same raw info object.
		delegate.onInitializeAccessibilityNodeInfo(view, new AccessibilityNodeInfoWrapper(info));
	}

	@Override
	public void onInitializeAccessibilityEvent(final View view, final AccessibilityEvent event) {
		delegate.onInitializeAccessibilityEvent(view, event);
	}

}
