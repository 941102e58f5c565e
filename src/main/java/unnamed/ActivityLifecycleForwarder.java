/*
 * Relays the seven activity lifecycle callbacks it overrides to the callbacks object given at
 * construction, passing the activity and bundle through unchanged, so all behavior on these events
 * comes from that delegate.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Forwards every activity lifecycle callback to a delegate.
 */
final class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {


  private AppHooks.ActivityListener owner;
  /**
   * Receives each forwarded call; if it is null, each overridden method throws
   * NullPointerException when the framework calls it.
   */
  private AppHooks.LifecycleCallbacks callbacks;

  ActivityLifecycleForwarder(AppHooks.ActivityListener owner,
      AppHooks.LifecycleCallbacks callbacks) {
    this.owner = owner;
    this.callbacks = callbacks;
  }

  // ActivityLifecycleCallbacks methods

  @Override
  public final void onActivityCreated(Activity activity, Bundle bundle) {
    callbacks.onActivityCreated(activity, bundle);
  }

  @Override
  public final void onActivityStarted(Activity activity) {
    callbacks.onActivityStarted(activity);
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    callbacks.onActivityResumed(activity);
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    callbacks.onActivityPaused(activity);
  }

  @Override
  public final void onActivityStopped(Activity activity) {
    callbacks.onActivityStopped(activity);
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    // The bundle is the one the framework saves, so whatever the delegate writes into it is kept
    // with the activity's state.
    callbacks.onActivitySaveInstanceState(activity, bundle);
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
    callbacks.onActivityDestroyed(activity);
  }
}
