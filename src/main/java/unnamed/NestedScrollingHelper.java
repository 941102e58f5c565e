/*
 * Tracks one nested-scroll session for baseview and forwards its scroll steps to the ancestor that
 * accepted it. startNestedScroll must first find that ancestor and store it in parentView. Until
 * then, or while boolScrollEnable is false, both dispatch methods do nothing and return false.
 * Each dispatch forwards its deltas through NestedScrollCallbacks. When given an offset array, it
 * also reports how far baseview moved in the window during the call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class NestedScrollingHelper
{
    public ViewGroup baseview = null;
    public ViewParent parentView = null;
    public boolean boolScrollEnable;
    /**
     * Scratch consumed array, allocated on first need and reused whenever a caller passes no array
     * of its own.
     */
    private int[] intOutCourse = null;

    public NestedScrollingHelper(ViewGroup paramViewGroup) { baseview = paramViewGroup; }

    /**
     * Leaves baseview null, so it must be assigned before startNestedScroll runs with scrolling
     * enabled.
     */
    public NestedScrollingHelper() {}

    public final boolean dispatchNestedPreScroll(int paramInt1, int paramInt2, int[] paramArrayOfInt1, int[] paramArrayOfInt2) {
        if ((!boolScrollEnable) || (parentView == null)) {
            return false;
        }
        // Zero deltas skip the callback and report no consumption and no movement.
        if ((paramInt1 != 0) || (paramInt2 != 0)) {
            int i = 0;
            int j = 0;
            if (paramArrayOfInt2 != null) {
                baseview.getLocationInWindow(paramArrayOfInt2);
                i = paramArrayOfInt2[0];
                j = paramArrayOfInt2[1];
            }
            if (paramArrayOfInt1 == null) {
                if (intOutCourse == null) {
                    intOutCourse = new int[2];
                }
                paramArrayOfInt1 = intOutCourse;
            }
            // Consumed is cleared first so the return value reflects only what the ancestor
            // consumes in this call.
            paramArrayOfInt1[0] = 0;
            paramArrayOfInt1[1] = 0;
            NestedScrollCallbacks.onNestedPreScroll(parentView, baseview, paramInt1, paramInt2, paramArrayOfInt1);
            if (paramArrayOfInt2 != null) {
                baseview.getLocationInWindow(paramArrayOfInt2);
                // Offset is the new window position minus the old one, e.g. y 300 before and 280
                // after gives -20.
                paramArrayOfInt2[0] -= i;
                paramArrayOfInt2[1] -= j;
            }
            return (paramArrayOfInt1[0] != 0) || (paramArrayOfInt1[1] != 0);
        }
        if (paramArrayOfInt2 != null) {
            paramArrayOfInt2[0] = 0;
            paramArrayOfInt2[1] = 0;
        }
        return false;
    }

    public final boolean dispatchNestedScroll(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int[] paramArrayOfInt)
    {
        if ((boolScrollEnable) && (parentView != null)) {
            if ((paramInt1 != 0) || (paramInt2 != 0) || (paramInt3 != 0) || (paramInt4 != 0)) {
                int i = 0;
                int j = 0;
                if (paramArrayOfInt != null) {
                    baseview.getLocationInWindow(paramArrayOfInt);
                    i = paramArrayOfInt[0];
                    j = paramArrayOfInt[1];
                }
                NestedScrollCallbacks.onNestedScroll(parentView, baseview, paramInt1, paramInt2, paramInt3, paramInt4);
                if (paramArrayOfInt != null) {
                    baseview.getLocationInWindow(paramArrayOfInt);
                    paramArrayOfInt[0] -= i;
                    paramArrayOfInt[1] -= j;
                }
                // Returns true for any nonzero delta, whatever the callback did; when all deltas
                // are zero the offset is zeroed and false is returned.
                return true;
            }
            if (paramArrayOfInt != null) {
                paramArrayOfInt[0] = 0;
                paramArrayOfInt[1] = 0;
            }
        }
        return false;
    }

    // Walks up the parent chain until a parent accepts the nested scroll.
    public final boolean startNestedScroll(int paramInt) {
        // An ancestor already found ends the call with true, even if scrolling is now disabled,
        // without walking the chain again.
        if (parentView != null) {
            return true;
        }
        if (boolScrollEnable) {
            Object localObject = baseview.getParent();
            View localView = baseview;
            while (localObject != null) {
                if (NestedScrollCallbacks.onStartNestedScroll((ViewParent)localObject, localView, baseview, paramInt)) {
                    parentView = ((ViewParent)localObject);
                    NestedScrollCallbacks.onNestedScrollAccepted((ViewParent)localObject, localView, baseview, paramInt);
                    return true;
                }
                // localView stays the direct child of the ancestor being asked, that is, the view
                // on the path down to baseview.
                if ((localObject instanceof View)) {
                    localView = (View)localObject;
                }
                localObject = ((ViewParent)localObject).getParent();
            }
        }
        return false;
    }
}
