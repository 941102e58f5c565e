/*
 * Static helpers that forward straight to the matching View methods for layer paint, layout
 * direction and window system UI visibility.
 */
package unnamed;

import android.graphics.Paint;
import android.view.View;

class ViewCompat
{
  public static void setLayerPaint(View view, Paint paint)
  {
    view.setLayerPaint(paint);
  }

  public static int getLayoutDirection(View view)
  {
    return view.getLayoutDirection();
  }

  public static int getWindowSystemUiVisibility(View view)
  {
    return view.getWindowSystemUiVisibility();
  }
}
