/*
 * Reads and writes the content-change types of an accessibility event through one implementation,
 * picked once by the running API level in the static initializer. On API 19 and up, calls go to
 * AccessibilityEventHelper. Below that, the getter returns 0 and the setter does nothing, so
 * callers get a default instead of a call the platform lacks.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityEventCompat
{
    /**
     * Set once by the static block; every static accessor delegates to it.
     */
    private static AccessibilityEventCompatImpl IMPL;
    
    interface AccessibilityEventCompatImpl
    {
        int getContentChangeTypes(AccessibilityEvent event);
        
        void setContentChangeTypes(AccessibilityEvent event, int value);
    }
    
    static class AccessibilityEventCompatBase
        implements AccessibilityEventCompatImpl
    {
        public int getContentChangeTypes(AccessibilityEvent event)
        {
            return 0;
        }
        
        public void setContentChangeTypes(AccessibilityEvent event, int value) {}
    }
    
    /**
     * Adds nothing to the base, so API 14 to 18 behave like older releases.
     */
    static class AccessibilityEventCompatIcs
        extends AccessibilityEventCompat.AccessibilityEventCompatBase
    {
    }
    
    static class AccessibilityEventCompatApi19
        extends AccessibilityEventCompat.AccessibilityEventCompatIcs
    {
        public int getContentChangeTypes(AccessibilityEvent event)
        {
            return AccessibilityEventHelper.getContentChangeTypes(event);
        }
        
        public void setContentChangeTypes(AccessibilityEvent event, int value)
        {
            AccessibilityEventHelper.setContentChangeTypes(event, value);
        }
    }
    
    /**
     * Builds a new EventRecordWrapper around the event on each call.
     */
    public static EventRecordWrapper obtainRecord(AccessibilityEvent event) {
        return new EventRecordWrapper(event);
    }
    
    public static void setContentChangeTypes(AccessibilityEvent event, int value) { IMPL.setContentChangeTypes(event, value); }
    
    public static int getContentChangeTypes(AccessibilityEvent event) {
        return IMPL.getContentChangeTypes(event);
    }
    
    static {
        // Checks run from newest to oldest, so SDK 21, for example, takes the API 19 branch.
        if (Build.VERSION.SDK_INT >= 19) {
            IMPL = new AccessibilityEventCompatApi19();
        } else if (Build.VERSION.SDK_INT >= 14) {
            IMPL = new AccessibilityEventCompatIcs();
        } else {
            IMPL = new AccessibilityEventCompatBase();
        }
    }
}
