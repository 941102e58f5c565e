/*
 * Places point on a circle around center, with point = center + radius × (cos angle, sin angle)
 * and angle in radians, so angle 0 with radius 10 puts it 10 to the right.
 */
package unnamed;

import android.graphics.PointF;
import android.util.FloatMath;

public final class PolarOffset
{
  public final PointF center = new PointF();
  public final PointF point = new PointF();
  public float angle;
  public float radius;

  public final void computePoint()
  {
    this.point.x = (this.center.x + this.radius * FloatMath.cos(this.angle));
    this.point.y = (this.center.y + this.radius * FloatMath.sin(this.angle));
  }
}
