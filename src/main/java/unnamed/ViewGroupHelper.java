/*
 * Forwards the motion-event splitting flag to a ViewGroup; the framework method needs API 11.
 */
package unnamed;

import android.view.ViewGroup;

class ViewGroupHelper {
  public static void setMotionEventSplittingEnabled(ViewGroup parent, boolean enabled) {
    parent.setMotionEventSplittingEnabled(enabled);
  }
}
