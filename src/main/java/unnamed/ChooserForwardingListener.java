/*
 * Forwarding listener whose source view is the given frame and whose ListPopupWindow comes from
 * the wrapped ActivityChooserView; both overridden callbacks act on that view and always return
 * true.
 */
package unnamed;

import android.support.v7.internal.widget.ActivityChooserView;
import android.support.v7.widget.ListPopupWindow;
import android.widget.FrameLayout;

public final class ChooserForwardingListener extends ListPopupWindow.ForwardingListener {
  private ActivityChooserView chooserView;

  @Override
  public final ListPopupWindow getPopup() {
    return ActivityChooserView.ˋ(chooserView);
  }

  @Override
  protected final boolean ˋ() {
    ActivityChooserView view = chooserView;
    if (!view.ˋ().ˋ()) {
      if (view.ˏ) {
        view.ˋ = false;
        view.ˊ(view.ˎ);
      }
    }
    return true;
  }

  @Override
  protected final boolean ˎ() {
    chooserView.ˊ();
    return true;
  }

  public ChooserForwardingListener(ActivityChooserView view, FrameLayout frame) {
    super(frame);
    chooserView = view;
  }
}
