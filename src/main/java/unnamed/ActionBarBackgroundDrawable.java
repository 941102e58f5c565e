/*
 * Paints an ActionBarContainer's backgrounds by reading its fields on every draw, so changes to
 * its drawables or its split and stacked flags show on the next draw without a new drawable. In
 * split mode only the split background is painted. Otherwise the main background is painted first
 * and the stacked one goes over it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.internal.widget.ActionBarContainer;

public class ActionBarBackgroundDrawable extends Drawable {

    final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer container) {
        this.container = container;
    }

    @Override public void draw(Canvas canvas) {
        if (container.mIsSplit) {
            if (container.mSplitBackground != null) {
                container.mSplitBackground.draw(canvas);
            }
        } else {
            if (container.mBackground != null) {
                container.mBackground.draw(canvas);
            }
            // The stacked layer needs both a drawable and the stacked flag, and drawing it after
            // the main background puts it on top.
            if (container.mStackedBackground != null && container.mIsStacked) {
                container.mStackedBackground.draw(canvas);
            }
        }
    }

    @Override public void setAlpha(int alpha) {
        // Do nothing
    }

    @Override public void setColorFilter(ColorFilter cf) {
        // Do nothing
    }

    @Override public int getOpacity() {
        return 0;
    }
}
