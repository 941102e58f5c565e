/*
 * Answers OrientationHelper's layout questions along the horizontal axis, reading width and left
 * and right padding from layoutManager.ᐝ and left and right margins from each child's
 * RecyclerView.LayoutParams. Container queries count 0 for any part that would come from a null ᐝ.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class HorizontalOrientationHelper extends OrientationHelper
{
  HorizontalOrientationHelper(RecyclerView.IF paramIF)
  {
    super(paramIF, (byte) 0);
  }

  @Override
  public final int getEndAfterPadding()
  {
    // Example: width 1080 with right padding 24 gives an end of 1056.
    int i = this.layoutManager.ᐝ != null ? this.layoutManager.ᐝ.getWidth() : 0;
    return i - (this.layoutManager.ᐝ != null ? this.layoutManager.ᐝ.getPaddingRight() : 0);
  }

  @Override
  public final int getContainerSize()
  {
    int i = 0;
    if (this.layoutManager.ᐝ != null)
      i = this.layoutManager.ᐝ.getWidth();
    return i;
  }

  @Override
  public final void offsetChildren(int paramInt)
  {
    // Horizontal shifts go through ᐝ(int); the vertical helper uses ʻ(int) instead.
    this.layoutManager.ᐝ(paramInt);
  }

  @Override
  public final int getStartAfterPadding()
  {
    int i = 0;
    if (this.layoutManager.ᐝ != null)
      i = this.layoutManager.ᐝ.getPaddingLeft();
    return i;
  }

  @Override
  public final int getDecoratedMeasurement(View paramView)
  {
    RecyclerView.LayoutParams localLayoutParams = (RecyclerView.LayoutParams)paramView.getLayoutParams();
    // The size along the axis adds both horizontal margins to what RecyclerView.IF.ˎ reports for
    // the view; the cross-axis size below uses ˏ with top and bottom margins.
    return RecyclerView.IF.ˎ(paramView) + (localLayoutParams.leftMargin + localLayoutParams.rightMargin);
  }

  @Override
  public final int getDecoratedMeasurementInOther(View paramView)
  {
    RecyclerView.LayoutParams localLayoutParams = (RecyclerView.LayoutParams)paramView.getLayoutParams();
    return RecyclerView.IF.ˏ(paramView) + (localLayoutParams.topMargin + localLayoutParams.bottomMargin);
  }

  @Override
  public final int getDecoratedEnd(View paramView)
  {
    RecyclerView.LayoutParams localLayoutParams = (RecyclerView.LayoutParams)paramView.getLayoutParams();
    return localLayoutParams.rightMargin + (paramView.getRight() + RecyclerView.IF.ʽ(paramView));
  }

  @Override
  public final int getDecoratedStart(View paramView)
  {
    // The start lies left of the view's left edge by RecyclerView.IF.ʼ of the view and by its left
    // margin; getDecoratedEnd mirrors this on the right with ʽ and the right margin.
    return paramView.getLeft() - RecyclerView.IF.ʼ(paramView) - ((RecyclerView.LayoutParams)paramView.getLayoutParams()).leftMargin;
  }

  @Override
  public final int getTotalSpace()
  {
    int i = this.layoutManager.ᐝ != null ? this.layoutManager.ᐝ.getWidth() : 0;
    // Example: width 1080, left padding 16 and right padding 24 leave 1040.
    int j = i - (this.layoutManager.ᐝ != null ? this.layoutManager.ᐝ.getPaddingLeft() : 0);
    return j - (this.layoutManager.ᐝ != null ? this.layoutManager.ᐝ.getPaddingRight() : 0);
  }

  @Override
  public final int getEndPadding()
  {
    int i = 0;
    if (this.layoutManager.ᐝ != null)
      i = this.layoutManager.ᐝ.getPaddingRight();
    return i;
  }
}
