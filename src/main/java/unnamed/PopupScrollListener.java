/*
 * Wraps a scroll-changed listener for a PopupWindow. It forwards each event only while the popup's
 * anchor is still alive; the anchor is read by reflection from the given field as a WeakReference.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public final class PopupScrollListener
  implements ViewTreeObserver.OnScrollChangedListener
{
  final Field anchorField;
  final PopupWindow popupWindow;
  final ViewTreeObserver.OnScrollChangedListener wrappedListener;

  public PopupScrollListener(Field field, PopupWindow popup, ViewTreeObserver.OnScrollChangedListener onScrollChangedListener)
  {
    this.anchorField = field;
    this.popupWindow = popup;
    this.wrappedListener = onScrollChangedListener;
  }

  @Override
  public final void onScrollChanged()
  {
    try
    {
      // forward only while the popup's anchor reference is still alive
      WeakReference ref = (WeakReference)this.anchorField.get(this.popupWindow);
      // A null reference and a cleared one both count as no anchor, so the wrapped listener is
      // skipped.
      if ((ref == null) || (ref.get() == null))
        return;
      this.wrappedListener.onScrollChanged();
      return;
    }
    catch (IllegalAccessException illegalAccessException)
    {
      // If the field cannot be read, the event is dropped instead of forwarded.
      return;
    }
  }
}
