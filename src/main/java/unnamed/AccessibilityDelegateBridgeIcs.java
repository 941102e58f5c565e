/*
 * Forwards every AccessibilityDelegateIcs.Bridge callback to the stored ViewAccessibilityDelegate
 * and returns its boolean results unchanged. The only conversion is for node info, which arrives
 * as a raw Object and is wrapped in an AccessibilityNodeInfoWrapper before the delegate sees it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityDelegateBridgeIcs implements AccessibilityDelegateIcs.Bridge {
	final ViewAccessibilityDelegate.IcsImpl listener;

	/**
	 * All forwarded calls go to this delegate; it is set once in the constructor and never
	 * replaced.
	 */
	final ViewAccessibilityDelegate delegate;

	AccessibilityDelegateBridgeIcs(final ViewAccessibilityDelegate.IcsImpl listener, final ViewAccessibilityDelegate delegate) {
		this.listener = listener;
		this.delegate = delegate;
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(final View view, final AccessibilityEvent event) {
		// The delegate's answer is handed back as is, with no default of its own.
		return delegate.dispatchPopulateAccessibilityEvent(view, event);
	}

	@Override
	public void onInitializeAccessibilityEvent(final View view, final AccessibilityEvent event) {
		delegate.onInitializeAccessibilityEvent(view, event);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(final View view, final Object info) {
		// The type of info is not checked here; a new wrapper is built on each call and is not
		// kept by this class.
		delegate.onInitializeAccessibilityNodeInfo(view, new AccessibilityNodeInfoWrapper(info));
	}

	@Override
	public void onPopulateAccessibilityEvent(final View view, final AccessibilityEvent event) {
		delegate.onPopulateAccessibilityEvent(view, event);
	}

	@Override
	public boolean onRequestSendAccessibilityEvent(
			final ViewGroup viewGroup, final View view,
			final AccessibilityEvent event
	) {
		return delegate.onRequestSendAccessibilityEvent(viewGroup, view, event);
	}

	@Override
	public void sendAccessibilityEvent(final View view, final int eventType) {
		delegate.sendAccessibilityEvent(view, eventType);
	}

	@Override
	public void sendAccessibilityEventUnchecked(final View view, final AccessibilityEvent event) {
		delegate.sendAccessibilityEventUnchecked(view, event);
	}
}
