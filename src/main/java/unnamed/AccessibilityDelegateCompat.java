/*
 * Static helpers that take an accessibility delegate typed as Object, cast it to
 * View.AccessibilityDelegate and forward each call with its arguments unchanged. Callers can
 * therefore hold the delegate without naming the platform type. createDelegate builds a plain
 * platform delegate. createDelegateBridge wraps an AccessibilityDelegateBridge implementation in a
 * DelegateBridgeAdapter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Static helpers that forward calls to a {@link View.AccessibilityDelegate} passed as an Object.
 */
class AccessibilityDelegateCompat {

    /**
     * Creates a plain {@link View.AccessibilityDelegate}.
     *
     * @return The new delegate.
     */
    public static Object createDelegate() {
        return new View.AccessibilityDelegate();
    }

    /**
     * Returns the adapter as an Object so it can be passed back into the forwarding helpers below.
     */
    public static Object createDelegateBridge(final AccessibilityDelegateCompat.AccessibilityDelegateBridge accessibilityDelegateCompat) {
        return new DelegateBridgeAdapter(accessibilityDelegateCompat);
    }

    /**
     * Every helper casts delegate without a check, so an object that is not a
     * View.AccessibilityDelegate throws ClassCastException here.
     */
    public static boolean dispatchPopulateEvent(
            final Object delegate,
            final View host, final AccessibilityEvent event) {
        return ((View.AccessibilityDelegate) delegate).dispatchPopulateAccessibilityEvent(host, event);
    }

    public static void onInitializeAccessibilityEvent(final Object delegate,
            final View host, final AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).onInitializeAccessibilityEvent(host, event);
    }

    /**
     * The info argument is cast to AccessibilityNodeInfo in the same way, so it must be a platform
     * node info.
     */
    public static void initializeNodeInfo(
            final Object delegate,
            final View host, final Object info) {
        ((View.AccessibilityDelegate) delegate).onInitializeAccessibilityNodeInfo(
                host, (AccessibilityNodeInfo) info);
    }

    public static void onPopulateAccessibilityEvent(final Object delegate,
            final View host, final AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).onPopulateAccessibilityEvent(host, event);
    }

    /**
     * Returns the delegate's answer on whether the child's event may be sent on from the host
     * group.
     */
    public static boolean requestSendEvent(final Object delegate,
            final ViewGroup host, final View child, final AccessibilityEvent event) {
        return ((View.AccessibilityDelegate) delegate)
                .onRequestSendAccessibilityEvent(host, child, event);
    }

    public static void sendEventByType(final Object delegate,
            final View host, final int eventType) {
        ((View.AccessibilityDelegate) delegate).sendAccessibilityEvent(host, eventType);
    }

    public static void sendEventUnchecked(final Object delegate,
            final View host, final AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).sendAccessibilityEventUnchecked(host, event);
    }

    /**
     * Same operations as the static helpers but without the delegate argument, so an
     * implementation receives each call directly.
     */
    public interface AccessibilityDelegateBridge {

        void onInitializeAccessibilityEvent(final View host, final AccessibilityEvent event);

        void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event);

        void sendEventByType(final View host, final int eventType);

        void initializeNodeInfo(final View host, Object info);

        boolean dispatchPopulateEvent(
                final View host, final AccessibilityEvent event);

        boolean requestSendEvent(final ViewGroup host, final View child,
                final AccessibilityEvent event);

        void sendEventUnchecked(final View host, final AccessibilityEvent event);
    }

}
