/*
 * Adapts a platform ActionProvider for a menu item wrapper on API 16 and up, so that visibility
 * checks and visibility-change events reach the wrapper's callback. createWrapper supplies a
 * VisibilityWrapper. It forwards view creation and visibility queries to the wrapped provider, and
 * it registers itself as the provider's listener only while a callback is set.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

@TargetApi(16)
public class ActionProviderWrapperJB extends ActionProviderWrapper {
  public ActionProviderWrapperJB(Context context, MenuItemWrapper item) {
    super(context, item);
  }

  @Override
  ProviderWrapper createWrapper(ActionProvider provider) {
    return new VisibilityWrapper(context, provider);
  }

  class VisibilityWrapper extends ProviderWrapper
      implements ActionProvider.VisibilityListener {
    VisibilityCallback listener;

    public VisibilityWrapper(Context context, ActionProvider impl) {
      super(context, impl);
    }

    @Override
    public View onCreateActionView(MenuItem forItem) {
      return impl.onCreateActionView(forItem);
    }

    @Override
    public boolean overridesItemVisibility() {
      return impl.overridesItemVisibility();
    }

    @Override
    public boolean isVisible() {
      return impl.isVisible();
    }

    @Override
    public void setVisibilityListener(VisibilityCallback listener) {
      this.listener = listener;
      // Passing a null callback also clears the provider's listener, so provider visibility
      // changes stop arriving here.
      impl.setVisibilityListener(listener != null ? this : null);
    }

    @Override
    public void onActionProviderVisibilityChanged(boolean isVisible) {
      if (listener != null) {
        ListItem item = ListItem.of(listener.owner);
        item.visible = true;
        item.refresh(true);
      }
    }
  }
}
