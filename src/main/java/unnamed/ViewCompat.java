package unnamed;

import android.graphics.Paint;
import android.view.View;

/**
 * Static wrappers that call the View methods directly. The running API level must have them.
 */
class ViewCompat
{
  public static void setLayerPaint(View paramView, Paint paramPaint)
  {
    paramView.setLayerPaint(paramPaint);
  }

  public static int getLayoutDirection(View paramView)
  {
    return paramView.getLayoutDirection();
  }

  public static int getWindowSystemUiVisibility(View paramView)
  {
    return paramView.getWindowSystemUiVisibility();
  }
}
