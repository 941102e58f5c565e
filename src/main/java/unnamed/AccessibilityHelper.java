package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Helper for accessing features in {@link AccessibilityNodeInfo}.
 */
class AccessibilityHelper {

    public static String getViewId(Object node) {
        // node must be an AccessibilityNodeInfo. The result is null when the view has no resource
        // id, and the call needs SDK 18.
        return ((AccessibilityNodeInfo) node).getViewIdResourceName();
    }
}
