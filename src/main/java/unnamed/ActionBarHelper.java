package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

/**
 * Reads action bar settings from the app's resources and theme.
 */
public final class ActionBarHelper {

    public Context context;

    public ActionBarHelper() {
    }

    public ActionBarHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns a boolean resource chosen by the app's target SDK version (16 and above, or below).
     */
    public final boolean isSplitActionBar() {
        // Apps targeting SDK 16 or higher read one boolean resource and older targets read
        // another, so both resources must stay defined.
        if (context.getApplicationInfo().targetSdkVersion >= 16) {
            return context.getResources().getBoolean(2131361794);
        } else {
            return context.getResources().getBoolean(2131361792);
        }
    }

    /**
     * Returns the action bar height from the theme, capped by a dimension resource
     * unless {@link #isSplitActionBar()} is true.
     */
    public final int getActionBarHeight() {
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.ActionBar, 2130772173, 0);
        // Falls back to 0 when the theme gives no height.
        int result = a.getLayoutDimension(R.styleable.ActionBar_height, 0);

        Resources r = context.getResources();

        // The cap applies only when isSplitActionBar() is false. Otherwise the theme height is
        // returned uncapped.
        if (!isSplitActionBar()) {
            result = Math.min(result, r.getDimensionPixelSize(2131230827));
        }

        // This runs after the last read from a, because a recycled TypedArray must not be read
        // again.
        a.recycle();

        return result;
    }
}
