package unnamed;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

/**
 * The view-injection runtime (ViewBinder) under the names that some injectors use.
 */
public final class ViewInjectors {

    private ViewInjectors() {
    }

    public static class Finder extends ViewBinder.Finder {
    }

    public interface Injector {
        void inject(Finder finder, Object target, KeyEvent.Callback source);

        void unbind(Fragment target);
    }

    public static void bind(Object target, View source) {
        ViewBinder.bind(target, source);
    }

    public static void unbind(Object target) {
        ViewBinder.unbind(target);
    }
}
