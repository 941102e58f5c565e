package unnamed;

import android.support.v4.app.Fragment;
import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runtime of the generated {@code <Target>$$ViewInjector} classes: finds the injector of a
 * target's class, and calls its bind (or inject) method with a finder that looks views up in the
 * given source (an activity, a view or a dialog), or its unbind (or reset) method. The injectors
 * name their finder and interface in several ways (Injection, ViewInjection, ViewInjectors);
 * those hand on to this class.
 */
public final class ViewBinder {

    private ViewBinder() {
    }

    /** Looks views up in an activity, a view or a dialog. */
    public static class Finder {

        public View findRequiredView(Object source, int id, String who) {
            View view;
            if (source instanceof View) {
                view = ((View) source).findViewById(id);
            } else if (source instanceof Activity) {
                view = ((Activity) source).findViewById(id);
            } else {
                view = ((Dialog) source).findViewById(id);
            }
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + id + "' for " + who
                        + " was not found.");
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        public static <T> T castView(View view) {
            return (T) view;
        }
    }

    /** The methods that the injectors implement, each under the names they use. */
    public interface Injector<T> {
        default void bind(Finder finder, T target, KeyEvent.Callback source) {
        }

        default void inject(Finder finder, T target, KeyEvent.Callback source) {
        }

        default void unbind(T target) {
        }

        default void unbind(Fragment target) {
        }

        default void reset(Fragment target) {
        }
    }

    public interface Binder extends Injector {
    }

    public interface Unbinder extends Injector {
    }

    public interface ViewInjector extends Injector {
    }

    public static void bind(Activity target) {
        bind(target, target);
    }

    public static void bind(Object target, View source) {
        bind(target, (Object) source);
    }

    public static void unbind(Object target) {
        Object injector = injectorOf(target);
        for (Method m : injector.getClass().getDeclaredMethods()) {
            String name = m.getName();
            if (!m.isBridge() && m.getParameterTypes().length == 1
                    && (name.equals("unbind") || name.equals("reset"))) {
                call(m, injector, target);
                return;
            }
        }
    }

    static void bind(Object target, Object source) {
        Object injector = injectorOf(target);
        for (Method m : injector.getClass().getDeclaredMethods()) {
            String name = m.getName();
            if (!m.isBridge() && m.getParameterTypes().length == 3
                    && (name.equals("bind") || name.equals("inject"))) {
                Object finder;
                try {
                    finder = m.getParameterTypes()[0].getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                call(m, injector, finder, target, source);
                return;
            }
        }
    }

    /** The injector of the target's class, or else of its nearest superclass that has one. */
    private static Object injectorOf(Object target) {
        String name = target.getClass().getName() + "$$ViewInjector";
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return Class.forName(c.getName() + "$$ViewInjector").getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // not this class: try its superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create view injector of " + c.getName(), e);
            }
        }
        throw new RuntimeException("Unable to find view injector " + name);
    }

    private static void call(Method m, Object injector, Object... args) {
        try {
            m.setAccessible(true);
            m.invoke(injector, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
