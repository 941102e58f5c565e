package unnamed;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

/**
 * The view-injection runtime (ViewBinder) under the names that some injectors use.
 */
public final class ViewInjection {

    private ViewInjection() {
    }

    public static class Finder extends ViewBinder.Finder {
    }

    public static class ViewLookup extends ViewBinder.Finder {
    }

    public interface Binder {
        void inject(ViewLookup finder, Object target, KeyEvent.Callback source);

        default void reset(InjectTarget target) {
        }
    }

    public interface ViewInjector {
        void bind(Finder finder, Object target, KeyEvent.Callback source);

        void unbind(Fragment target);
    }

    public static void inject(Object target, View source) {
        ViewBinder.bind(target, source);
    }

    public static void reset(Object target) {
        ViewBinder.unbind(target);
    }
}
