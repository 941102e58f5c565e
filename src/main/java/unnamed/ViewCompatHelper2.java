/*
 * Static pass-throughs to View methods added in API 21, covering inset requests, elevation, inset
 * listeners, inset dispatch and nested scrolling; they convert between platform WindowInsets and
 * the compat wrapper.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

class ViewCompatHelper2
{
  public static void requestApplyInsets(View paramView)
  {
    paramView.requestApplyInsets();
  }

  public static void setViewElevation(View paramView, float paramFloat)
  {
    paramView.setElevation(paramFloat);
  }

  public static void setApplyWindowInsetsListener(View paramView, OnApplyWindowInsetsListener paramOnApplyWindowInsetsListener)
  {
    // The compat listener is wrapped in an InsetsListenerAdapter so the platform can call it; the
    // new adapter replaces any listener set earlier.
    paramView.setOnApplyWindowInsetsListener(new InsetsListenerAdapter(paramOnApplyWindowInsetsListener));
  }

  public static WindowInsetsCompat dispatchApplyWindowInsets(View paramView, WindowInsetsCompat paramWindowInsetsCompat)
  {
    // Insets that are not a WindowInsetsWrapper21 are returned as given, and the view is not
    // called.
    if ((paramWindowInsetsCompat instanceof WindowInsetsWrapper21))
    {
      WindowInsets localWindowInsets1 = ((WindowInsetsWrapper21)paramWindowInsetsCompat).getInsets();
      WindowInsets localWindowInsets2 = paramView.onApplyWindowInsets(localWindowInsets1);
      // wrap again only if the view returned different insets
      if (localWindowInsets2 != localWindowInsets1)
        paramWindowInsetsCompat = new WindowInsetsWrapper21(localWindowInsets2);
    }
    return paramWindowInsetsCompat;
  }

  public static void stopNestedScroll(View paramView)
  {
    paramView.stopNestedScroll();
  }
}
