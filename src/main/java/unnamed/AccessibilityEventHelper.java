/*
 * Static pass-throughs that set and read an AccessibilityEvent's content-change type flags by
 * forwarding each call to the event.
 */
package unnamed;

import android.view.accessibility.AccessibilityEvent;

class AccessibilityEventHelper {

    public static void setContentChangeTypes(AccessibilityEvent event, int changeTypes) {
        event.setContentChangeTypes(changeTypes);
    }

    public static int getContentChangeTypes(AccessibilityEvent event) {
        return event.getContentChangeTypes();
    }
}
