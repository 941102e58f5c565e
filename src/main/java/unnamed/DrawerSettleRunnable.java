/*
 * Moves a child of a DrawerLayout so that edgeSize pixels, read from task.ˋ.ʾ, show at the left or
 * right edge, depending on whether task.ˊ equals 3. The move happens only if the child lies
 * further out than that target and this$0.ˊ(child) returns 0. After the move it sets the layout
 * params flag ˎ, invalidates the layout and calls task.ˊ(). The first time this happens for a
 * layout, guarded by its ˏ flag, a cancel event goes to every child.
 */
package unnamed;

import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;

public final class DrawerSettleRunnable implements Runnable {

    private DrawerLayout.IF settleTask;

    public DrawerSettleRunnable(DrawerLayout.IF settleTask) {
            this.settleTask = settleTask;
    }

    public final void run() {
            DrawerLayout.IF task = this.settleTask;
            int edgeSize = task.ˋ.ʾ;
            boolean leftEdge = task.ˊ == 3;
            View drawer;
            int childLeft;
            if (leftEdge) {
                drawer = task.this$0.ˊ(3);
                // The left target is edgeSize minus the child width; for example, width 300 and
                // edgeSize 20 give -280, leaving 20 px on screen.
                childLeft = edgeSize + (drawer != null ? -drawer.getWidth() : 0);
            } else {
                drawer = task.this$0.ˊ(5);
                // The right target is the layout width minus edgeSize; for example, 1080 - 20 =
                // 1060.
                childLeft = task.this$0.getWidth() - edgeSize;
            }
            // On the left the child must sit left of the target, and on the right it must sit
            // right of it, so a child already showing more than edgeSize is not moved back.
            if (drawer != null && (leftEdge && drawer.getLeft() < childLeft || !leftEdge && drawer.getLeft() > childLeft)
                    && task.this$0.ˊ(drawer) == 0) {
                DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) drawer.getLayoutParams();
                task.ˋ.ˊ(drawer, childLeft, drawer.getTop());
                layoutParams.ˎ = true;
                task.this$0.invalidate();
                task.ˊ();
                DrawerLayout layout = task.this$0;
                // Send a cancel event to every child once, so touches in progress stop
                if (!layout.ˏ) {
                    long now = SystemClock.uptimeMillis();
                    // Action 3 is MotionEvent.ACTION_CANCEL. The event comes from obtain's pool,
                    // so it is recycled after the loop.
                    MotionEvent cancelEvent = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
                    int childCount = layout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        layout.getChildAt(i).dispatchTouchEvent(cancelEvent);
                    }
                    cancelEvent.recycle();
                    layout.ˏ = true;
                }
            }
    }
}
