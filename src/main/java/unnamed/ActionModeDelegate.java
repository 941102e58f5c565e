/*
 * Routes window requests to start an action mode through the support action-mode machinery. The
 * delegate wraps the window callback in WindowCallbackWrapper. While actionModeEnabled is true,
 * each onWindowStartingActionMode call builds a support mode through createSupportActionMode and
 * returns it as a framework ActionMode. Otherwise the request falls through to the wrapped
 * callback.
 */
package unnamed;

import android.content.Context;
import android.view.ActionMode;
import android.view.Window;

class ActionModeDelegate extends WindowDelegateImpl {
  /**
   * Private and written nowhere in this class, so every request takes the support path.
   */
  private boolean actionModeEnabled = true;
  
  ActionModeDelegate(Context context, Window window, WindowDelegateOwner owner) {
    super(context, window, owner);
  }
  
  @Override
  Window.Callback wrapWindowCallback(Window.Callback callback) {
    return new WindowCallbackWrapper(callback);
  }
  
  class WindowCallbackWrapper extends WindowDelegateBase.WindowCallbackBase {
    WindowCallbackWrapper(Window.Callback callback) {
      super(callback);
    }
    
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
      if (actionModeEnabled)
        return createActionMode(callback); 
      return super.onWindowStartingActionMode(callback);
    }
    
    // Starts a support action mode and hands it out wrapped as a framework ActionMode.
    final ActionMode createActionMode(ActionMode.Callback param1Callback) {
      ActionModeWrapper.ActionModeCallbackWrapper callback = new ActionModeWrapper.ActionModeCallbackWrapper(ActionModeDelegate.this.context, param1Callback);
      ActionModeBase actionModeBase = ActionModeDelegate.this.createSupportActionMode(callback);
      if (actionModeBase != null) {
        ActionModeWrapper actionModeWrapper = new ActionModeWrapper(ActionModeDelegate.this.context, actionModeBase);
        // The wrapper is registered with the callback before it is returned, so the callback holds
        // the same object the caller receives.
        callback.actionModeWrappers.add(actionModeWrapper);
        return actionModeWrapper;
      } 
      // A null support mode is passed on as null rather than wrapped.
      return null;
    }
  }
}
