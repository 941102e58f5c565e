/*
 * Helpers for layout direction, flag combining and two View methods reached by reflection. The
 * static block looks up computeFitSystemWindows once, on API 18 and later.
 * applyOptionalFitsSystemWindows looks up its method on every call, from API 16. Failures in
 * lookup or call are swallowed, so both helpers then silently do nothing.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class WindowInsetsUtil
{
    private static Method computeFitSystemWindowsMethod;

    static
    {
        if (Build.VERSION.SDK_INT >= 18) {
            try {
                // getDeclaredMethod finds it on View itself; if it is missing, the field stays
                // null and computeFitSystemWindows does nothing.
                computeFitSystemWindowsMethod = View.class.getDeclaredMethod("computeFitSystemWindows", new Class[] { Rect.class, Rect.class });
                if (!computeFitSystemWindowsMethod.isAccessible())
                    computeFitSystemWindowsMethod.setAccessible(true);
            }
            catch (NoSuchMethodException localNoSuchMethodException) {
            }
        }
    }

    public static boolean isLayoutRtl(View paramView)
    {
        // 1 is View's value for right-to-left layout direction.
        return ViewCompatHelper.getLayoutDirection(paramView) == 1;
    }

    public static int combineFlags(int paramInt1, int paramInt2) {
        // Bitwise OR, e.g. 0x1 and 0x4 give 0x5.
        return paramInt1 | paramInt2;
    }

    public static void computeFitSystemWindows(ViewGroup paramViewGroup, Rect paramRect1, Rect paramRect2) {
        if (computeFitSystemWindowsMethod != null)
            try {
                computeFitSystemWindowsMethod.invoke(paramViewGroup, new Object[] { paramRect1, paramRect2 });
            }
            catch (Exception localException)
            {
            }
    }

    public static void applyOptionalFitsSystemWindows(ViewGroup paramViewGroup) {
        if (Build.VERSION.SDK_INT >= 16)
            try {
                // getMethod only sees public methods, inherited ones included, on the group's
                // runtime class.
                Method localMethod = paramViewGroup.getClass().getMethod("makeOptionalFitsSystemWindows", new Class[0]);
                if (!localMethod.isAccessible())
                    localMethod.setAccessible(true);
                localMethod.invoke(paramViewGroup, new Object[0]);
            }
            catch (NoSuchMethodException localNoSuchMethodException) {
            }
            catch (InvocationTargetException localInvocationTargetException) {
            }
            catch (IllegalAccessException localIllegalAccessException) {
            }
    }
}
