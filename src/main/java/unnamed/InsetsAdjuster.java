/*
 * Rewrites only rect's top inset, in place, with what the delegate's method returns for the old
 * top.
 */
package unnamed;

import android.graphics.Rect;

class InsetsAdjuster implements FitSystemWindowsView.OnFitSystemWindowsListener {
    final AppCompatDelegateImplV7 outer;

    InsetsAdjuster(AppCompatDelegateImplV7 appCompatDelegateImplV7) {
        this.outer = appCompatDelegateImplV7;
    }

    @Override
    public void onFitSystemWindows(Rect rect) {
        rect.top = this.outer.ʻ(rect.top);
    }
}
