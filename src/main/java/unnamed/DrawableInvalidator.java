/*
 * Forwards a child drawable's invalidate and schedule callbacks to the LoadingDrawable so they act
 * on the loader itself; the drawable argument is ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableInvalidator implements Drawable.Callback {
    private LoadingDrawable loader;

    DrawableInvalidator(LoadingDrawable loadingDrawable) {
        this.loader = loadingDrawable;
    }

    public final void invalidateDrawable(Drawable drawable) {
        this.loader.invalidateSelf();
    }

    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        this.loader.scheduleSelf(runnable, j);
    }

    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        this.loader.unscheduleSelf(runnable);
    }
}
