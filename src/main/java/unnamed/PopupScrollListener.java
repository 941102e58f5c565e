package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Wraps a popup's scroll listener and drops calls once the anchor held by the popup is gone.
 */
public final class PopupScrollListener
  implements ViewTreeObserver.OnScrollChangedListener
{
  /**
   * Must be accessible and hold a WeakReference on the popup; any other type throws
   * ClassCastException.
   */
  final Field anchorField;
  final PopupWindow popupWindow;
  final ViewTreeObserver.OnScrollChangedListener wrappedListener;

  public PopupScrollListener(Field paramField, PopupWindow paramPopupWindow, ViewTreeObserver.OnScrollChangedListener paramOnScrollChangedListener)
  {
    this.anchorField = paramField;
    this.popupWindow = paramPopupWindow;
    this.wrappedListener = paramOnScrollChangedListener;
  }

  @Override
  public final void onScrollChanged()
  {
    try
    {
      // forward only while the popup's anchor reference is still alive
      WeakReference localWeakReference = (WeakReference)this.anchorField.get(this.popupWindow);
      if ((localWeakReference == null) || (localWeakReference.get() == null))
        return;
      this.wrappedListener.onScrollChanged();
      return;
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      // If the field cannot be read, the scroll event is dropped.
      return;
    }
  }
}
