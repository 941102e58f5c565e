/*
 * Returns a layout's start and end margins through an implementation picked once by API level when
 * the class loads. On API 17 and up the calls go to MarginApi17; below that, start is the left
 * margin and end is the right margin.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public class MarginCompat
{
  static MarginImpl IMPL;

  static
  {
    if (Build.VERSION.SDK_INT >= 17)
      IMPL = new Api17Impl();
    else
      IMPL = new BaseImpl();
  }

  public static int getMarginStart(ViewGroup.MarginLayoutParams paramMarginLayoutParams)
  {
    return IMPL.getMarginStart(paramMarginLayoutParams);
  }

  public static int getMarginEnd(ViewGroup.MarginLayoutParams paramMarginLayoutParams)
  {
    return IMPL.getMarginEnd(paramMarginLayoutParams);
  }

  static class Api17Impl
    implements MarginImpl
  {
    @Override
    public int getMarginStart(ViewGroup.MarginLayoutParams paramMarginLayoutParams)
    {
      return MarginApi17.getMarginStart(paramMarginLayoutParams);
    }

    @Override
    public int getMarginEnd(ViewGroup.MarginLayoutParams paramMarginLayoutParams)
    {
      return MarginApi17.getMarginEnd(paramMarginLayoutParams);
    }
  }

  static class BaseImpl
    implements MarginImpl
  {
    @Override
    public int getMarginStart(ViewGroup.MarginLayoutParams paramMarginLayoutParams)
    {
      // This branch ignores layout direction, so a right-to-left layout still gets leftMargin as
      // its start.
      return paramMarginLayoutParams.leftMargin;
    }

    @Override
    public int getMarginEnd(ViewGroup.MarginLayoutParams paramMarginLayoutParams)
    {
      return paramMarginLayoutParams.rightMargin;
    }
  }

  static abstract interface MarginImpl
  {
    public abstract int getMarginStart(ViewGroup.MarginLayoutParams paramMarginLayoutParams);

    public abstract int getMarginEnd(ViewGroup.MarginLayoutParams paramMarginLayoutParams);
  }
}
