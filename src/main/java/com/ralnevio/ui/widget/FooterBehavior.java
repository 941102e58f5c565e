/*
 * Slides a footer view off screen and back in response to vertical nested scrolling inside a
 * CoordinatorLayout. Scroll deltas accumulate in scrollOffset, which resets whenever the scroll
 * direction flips. Once enough has built up, animateTranslation runs a 300 ms translationY
 * animation, and further scroll events are ignored while it runs. Which animation starts depends
 * on the child's visibility, which this class reads but never sets.
 */
package com.ralnevio.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import unnamed.FooterAnimatorListener;

public class FooterBehavior extends CoordinatorLayout.Behavior<View> {

    private static final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private AnimatorSet currentAnimator;
    private int scrollOffset;

    public FooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are followed; horizontal ones are declined.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {

        // While an animation runs, deltas are dropped rather than accumulated.
        if (currentAnimator != null && currentAnimator.isRunning()) {

            return;
        }

        // Example: offset 40 after scrolling down, then dy -5 resets it to 0, so it becomes -5.
        if (dy > 0 && scrollOffset < 0 || dy < 0 && scrollOffset > 0) {

            scrollOffset = 0;
        }

        scrollOffset += dy;

        // Example: with height 120, three downward deltas of 50 reach 150 and start the hide.
        if (scrollOffset > child.getHeight() && child.getVisibility() == View.VISIBLE) {

            animateTranslation(child, false);
            return;
        }

        // Any upward delta starts the show, but only once the child is GONE.
        if (scrollOffset < 0 && child.getVisibility() == View.GONE) {

            animateTranslation(child, true);
        }
    }

    private void animateTranslation(View view, boolean show) {

        // The hidden position pushes the view down by its own height; the shown position is 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", show ? 0 : view.getHeight()).setDuration(300);

        animator.setInterpolator(interpolator);
        animator.addListener(new FooterAnimatorListener(this, show, view));

        AnimatorSet set = new AnimatorSet();
        // The set is stored before it starts, so the isRunning check already sees it on the next
        // scroll event.
        currentAnimator = set;
        set.play(animator);
        set.start();
    }
}
