/*
 * Extends the app bar so that a downward fling the standard behavior leaves unhandled can still
 * expand it fully. The annotation makes CoordinatorLayout attach ChanceBehavior by default. That
 * behavior lets the superclass handle the fling first. If the superclass declines and the bar sits
 * more than 10 pixels above the offset its children's minimum heights allow, the behavior animates
 * the offset to zero by reflecting on the support library's private members, and it caches the
 * looked-up field and methods between flings.
 */
package com.ralnevio.ui.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import android.support.v4.view.ViewCompat;

@CoordinatorLayout.DefaultBehavior(ChanceAppBarLayout.ChanceBehavior.class)
public class ChanceAppBarLayout extends AppBarLayout {
    public ChanceAppBarLayout(Context context) {
        super(context);
    }

    public ChanceAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class ChanceBehavior extends AppBarLayout.Behavior {
        /**
         * Reflective handles are kept across flings; they stay null until the first fling that
         * passes the 10-pixel check.
         */
        private Method setDurationMethod;
        private Object animator;
        private Method animateOffsetMethod;

        @Override
        public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                                     AppBarLayout child, View target,
                                     float velocityX, float velocityY, boolean consumed) {
            // The custom expand is tried only when the superclass reports the fling as not
            // handled.
            boolean flinged = super.onNestedFling(
                    coordinatorLayout, child, target, velocityX, velocityY, consumed);

            // A negative velocityY is a fling toward the top of the content, which is the
            // direction that expands the bar.
            if (!flinged && velocityY < 0) {
                int totalScroll = 0;
                // The total is the sum of each child's margins and minimum height, which is the
                // part of the bar that stays when collapsed down to those minimums.
                for (int z = child.getChildCount() - 1; z >= 0; z--) {
                    final View innerView = child.getChildAt(z);
                    final LayoutParams childLp = (LayoutParams) innerView.getLayoutParams();
                    totalScroll += childLp.topMargin + childLp.bottomMargin
                            + ViewCompat.getMinimumHeight(innerView);
                }
                // Example: scroll range 300 and minimum total 100 give delta -200, the offset at
                // which only the minimum heights remain.
                int delta = -child.getTotalScrollRange() + totalScroll;

                getTopAndBottomOffset();
                int topDiff = getTopAndBottomOffset() - delta;
                // Continuing the example, offset -150 gives topDiff 50 and the bar expands, while
                // offset -195 gives 5 and the fling is left alone.
                if (topDiff > 10) {
                    // Expand the bar fully through the support library's private animation API
                    try {
                        if (animator == null) {
                            Field animatorField = AppBarLayout.Behavior.class.getDeclaredField("mAnimator");
                            animatorField.setAccessible(true);
                            // If the field is still null when read here, no duration is set and
                            // the field is read again on the next qualifying fling.
                            animator = animatorField.get(this);
                        }
                        if (animateOffsetMethod == null) {
                            animateOffsetMethod = AppBarLayout.Behavior.class.getDeclaredMethod("animateOffsetTo", CoordinatorLayout.class, AppBarLayout.class, int.class);
                            setDurationMethod = Class.forName("android.support.design.widget.ValueAnimatorCompat").getMethod("setDuration", int.class);
                            animateOffsetMethod.setAccessible(true);
                        }
                        // Target offset 0 is the fully expanded position.
                        animateOffsetMethod.invoke(this, coordinatorLayout, child, 0);
                        if (animator != null) {
                            setDurationMethod.invoke(animator, 200);
                        }
                    } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException | ClassNotFoundException e) {
                    }
                    // This is set even when reflection threw and the exception was ignored, so any
                    // fling past the threshold is reported as consumed.
                    flinged = true;
                }
            }
            return flinged;
        }
    }
}
