/*
 * Adapts a platform AccessibilityNodeProvider onto an
 * AccessibilityNodeProviderBridge.AccessibilityDelegate. Each overridden callback passes its
 * arguments unchanged to the delegate and returns the delegate's result, cast back to the
 * framework types.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

final class AccessibilityNodeProviderAdapter extends
		AccessibilityNodeProvider {

	final AccessibilityNodeProviderBridge.AccessibilityDelegate delegate;

	@Override
	public final AccessibilityNodeInfo createAccessibilityNodeInfo(
			int virtualViewId) {
		return (AccessibilityNodeInfo) delegate
				.createAccessibilityNodeInfo(virtualViewId);
	}

	@Override
	public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(
			String text, int virtualViewId) {
		// The raw List cast lets the delegate's list pass as List<AccessibilityNodeInfo> without
		// checking its elements, so an element of another type fails only when a caller reads it.
		return (List<AccessibilityNodeInfo>) (List) delegate.findAccessibilityNodeInfosByText(text,
				virtualViewId);
	}

	@Override
	public final boolean performAction(int virtualViewId, int action,
			Bundle arguments) {
		return delegate.performAction(virtualViewId, action, arguments);
	}

	AccessibilityNodeProviderAdapter(
			AccessibilityNodeProviderBridge.AccessibilityDelegate delegate) {
		super();
		this.delegate = delegate;
	}
}
