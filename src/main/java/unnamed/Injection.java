package unnamed;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

/**
 * The view-injection runtime (ViewBinder) under the names that some injectors use.
 */
public final class Injection {

    private Injection() {
    }

    public static class Finder extends ViewBinder.Finder {
    }

    public static class ViewFinder extends ViewBinder.Finder {
    }

    public interface Injector {
        default void inject(Finder finder, Object target, KeyEvent.Callback source) {
        }

        default void inject(ViewFinder finder, Object target, KeyEvent.Callback source) {
        }

        default void unbind(Fragment target) {
        }

        default void reset(InjectTarget target) {
        }
    }

    public static void inject(Object target, View source) {
        ViewBinder.bind(target, source);
    }
}
