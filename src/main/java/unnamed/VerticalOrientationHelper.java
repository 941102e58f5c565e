/*
 * Answers OrientationHelper's layout questions along the vertical axis, reading height and top and
 * bottom padding from layoutManager.ᐝ and top and bottom margins from each child's
 * RecyclerView.LayoutParams. Container queries count 0 for any part that would come from a null ᐝ.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class VerticalOrientationHelper extends OrientationHelper
{
  VerticalOrientationHelper(RecyclerView.IF paramIF)
  {
    super(paramIF, (byte) 0);
  }

  @Override
  public final int getEndAfterPadding()
  {
    // Example: height 1920 with bottom padding 48 gives an end of 1872.
    int i = this.layoutManager.ᐝ != null ? this.layoutManager.ᐝ.getHeight() : 0;
    return i - (this.layoutManager.ᐝ != null ? this.layoutManager.ᐝ.getPaddingBottom() : 0);
  }

  @Override
  public final int getContainerSize()
  {
    int i = 0;
    if (this.layoutManager.ᐝ != null)
      i = this.layoutManager.ᐝ.getHeight();
    return i;
  }

  @Override
  public final void offsetChildren(int paramInt)
  {
    // Vertical shifts go through ʻ(int); the horizontal helper uses ᐝ(int) instead.
    this.layoutManager.ʻ(paramInt);
  }

  @Override
  public final int getStartAfterPadding()
  {
    int i = 0;
    if (this.layoutManager.ᐝ != null)
      i = this.layoutManager.ᐝ.getPaddingTop();
    return i;
  }

  @Override
  public final int getDecoratedMeasurement(View paramView)
  {
    RecyclerView.LayoutParams localLayoutParams = (RecyclerView.LayoutParams)paramView.getLayoutParams();
    // The size along the axis adds both vertical margins to what RecyclerView.IF.ˏ reports for the
    // view; the cross-axis size below uses ˎ with left and right margins.
    return RecyclerView.IF.ˏ(paramView) + (localLayoutParams.topMargin + localLayoutParams.bottomMargin);
  }

  @Override
  public final int getDecoratedMeasurementInOther(View paramView)
  {
    RecyclerView.LayoutParams localLayoutParams = (RecyclerView.LayoutParams)paramView.getLayoutParams();
    return RecyclerView.IF.ˎ(paramView) + (localLayoutParams.leftMargin + localLayoutParams.rightMargin);
  }

  @Override
  public final int getDecoratedEnd(View paramView)
  {
    RecyclerView.LayoutParams localLayoutParams = (RecyclerView.LayoutParams)paramView.getLayoutParams();
    return localLayoutParams.bottomMargin + (paramView.getBottom() + RecyclerView.IF.ʻ(paramView));
  }

  @Override
  public final int getDecoratedStart(View paramView)
  {
    // The start lies above the view's top edge by RecyclerView.IF.ᐝ of the view and by its top
    // margin; getDecoratedEnd mirrors this below with ʻ and the bottom margin.
    return paramView.getTop() - RecyclerView.IF.ᐝ(paramView) - ((RecyclerView.LayoutParams)paramView.getLayoutParams()).topMargin;
  }

  @Override
  public final int getTotalSpace()
  {
    int i = this.layoutManager.ᐝ != null ? this.layoutManager.ᐝ.getHeight() : 0;
    // Example: height 1920, top padding 32 and bottom padding 48 leave 1840.
    int j = i - (this.layoutManager.ᐝ != null ? this.layoutManager.ᐝ.getPaddingTop() : 0);
    return j - (this.layoutManager.ᐝ != null ? this.layoutManager.ᐝ.getPaddingBottom() : 0);
  }

  @Override
  public final int getEndPadding()
  {
    int i = 0;
    if (this.layoutManager.ᐝ != null)
      i = this.layoutManager.ᐝ.getPaddingBottom();
    return i;
  }
}
