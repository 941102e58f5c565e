/*
 * Declares a view that accepts a listener, which is handed a Rect when system windows are fitted.
 */
package unnamed;

import android.graphics.Rect;

public interface FitSystemWindowsView {
  void setOnFitSystemWindowsListener(OnFitSystemWindowsListener listener);
  
  public static interface OnFitSystemWindowsListener {
    void onFitSystemWindows(Rect rect);
  }
}
