/*
 * Groups Animator2 instances so they share one duration, interpolator and listener and start or
 * cancel together. The setters and addAnimator return the group for chaining but change nothing
 * once it has started. start copies the stored settings into each animator in insertion order and
 * starts it. The started flag then blocks a second start until cancel or resetStarted clears it.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public class AnimatorGroup {
  ViewAnimationListener2 listener;
  private Interpolator interpolator;
  private long duration;
  private boolean started;
  /**
   * Every animator receives this one adapter, never the group listener itself; the adapter is
   * built with a reference back to this group.
   */
  private final ViewPropertyAnimatorListenerAdapter listenerAdapter = new GroupAnimatorListener(this);

  final ArrayList<Animator2> animators = new ArrayList<Animator2>();

  public AnimatorGroup addAnimator(Animator2 animator) {
    if (!started) {
      animators.add(animator);
    }
    return this;
  }

  public void start() {
    if (started) {
      return;
    }
    Iterator iterator = animators.iterator();
    while (iterator.hasNext()) {
      Animator2 animator = (Animator2) iterator.next();
      // The constructor's -1 means unset; zero counts as set and is applied.
      if (duration >= 0l) {
        animator.setDuration(duration);
      }
      if (interpolator != null) {
        animator.setInterpolator(interpolator);
      }
      if (listener != null) {
        animator.setListener(listenerAdapter);
      }
      animator.start();
    }
    started = true;
  }

  final void resetStarted() {
    started = false;
  }

  public void cancel() {
    if (!started) {
      return;
    }
    Iterator iterator = animators.iterator();
    while (iterator.hasNext()) {
      Animator2 animator = (Animator2) iterator.next();
      animator.cancel();
    }
    started = false;
  }

  public AnimatorGroup setDuration(long duration) {
    if (!started) {
      this.duration = duration;
    }
    return this;
  }

  public AnimatorGroup setInterpolator(Interpolator interpolator) {
    if (!started) {
      this.interpolator = interpolator;
    }
    return this;
  }

  public AnimatorGroup setListener(ViewAnimationListener2 listener) {
    if (!started) {
      this.listener = listener;
    }
    return this;
  }

  public AnimatorGroup() {
    duration = -1l;
  }
}
