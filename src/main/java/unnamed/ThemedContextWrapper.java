/*
 * Wraps a context with its own theme and layout inflater. The theme is built lazily by copying the
 * base context's theme and applying a style resource on top. The inflater is cloned into this
 * wrapper so that inflated views resolve attributes against that theme.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;

public final class ThemedContextWrapper extends ContextWrapper {
    public int themeResource;
    private LayoutInflater inflater;
    private Resources.Theme theme;

    public ThemedContextWrapper(Context context, int i) {
        super(context);
        this.themeResource = i;
    }

    @Override
    public final void setTheme(int i) {
        this.themeResource = i;
        initializeTheme();
    }

    @Override
    public final Resources.Theme getTheme() {
        if (this.theme != null) {
            return this.theme;
        }
        // A resource of 0 means none was given, so Theme_AppCompat_Light is applied.
        if (this.themeResource == 0) {
            this.themeResource = ThemeResources.Theme_AppCompat_Light;
        }
        initializeTheme();
        return this.theme;
    }

    @Override
    public final Object getSystemService(String str) {
        if ("layout_inflater".equals(str)) {
            if (this.inflater == null) {
                // cloneInContext(this) binds the inflater to this wrapper and its theme. The
                // inflater is created once and then reused.
                this.inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return this.inflater;
        }
        // Every other service request is delegated to the base context.
        return getBaseContext().getSystemService(str);
    }

    private void initializeTheme() {
        // The Theme object is created only once. Later setTheme calls apply each new style over
        // the existing one, with force true, so styles accumulate.
        if (this.theme == null) {
            this.theme = getResources().newTheme();
            Resources.Theme baseTheme = getBaseContext().getTheme();
            if (baseTheme != null) {
                this.theme.setTo(baseTheme);
            }
        }
        this.theme.applyStyle(this.themeResource, true);
    }
}
