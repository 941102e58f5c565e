/*
 * Acts only when the animation ends and takes one of two paths based on
 * SwipeRefreshLayout.ˊ(layout). On the true path it sets ˋ's alpha to 255 and starts it. On the
 * false path it stops it, hides the ᐝ view, then calls ʻ and an overload of ˊ.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;

/**
 * 刷新圈动画监听器
 * 
 */
public final class SwipeRefreshAnimationListener
  implements Animation.AnimationListener
{
  private SwipeRefreshLayout refreshViewLayout;

  public SwipeRefreshAnimationListener(SwipeRefreshLayout paramRefreshViewLayout) {
    this.refreshViewLayout = paramRefreshViewLayout;
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation) {
    if (SwipeRefreshLayout.ˊ(this.refreshViewLayout)) {
      SwipeRefreshLayout.ˋ(this.refreshViewLayout).setAlpha(255);
      // 启动刷新动画
      SwipeRefreshLayout.ˋ(this.refreshViewLayout).start();
      // ˏ(layout).ˊ() runs only when ˎ is true and ˏ is non-null.
      if ((SwipeRefreshLayout.ˎ(this.refreshViewLayout)) && (SwipeRefreshLayout.ˏ(this.refreshViewLayout) != null)) {
        SwipeRefreshLayout.ˏ(this.refreshViewLayout).ˊ();
      }
    }
    else {
      // 停止刷新动画
      SwipeRefreshLayout.ˋ(this.refreshViewLayout).stop();
      // 隐藏刷新圈
      SwipeRefreshLayout.ᐝ(this.refreshViewLayout).setVisibility(View.GONE);
      SwipeRefreshLayout.ʻ(this.refreshViewLayout);
      if (SwipeRefreshLayout.ʼ(this.refreshViewLayout)) {
        SwipeRefreshLayout.ˊ(this.refreshViewLayout, 0.0F);
      }
      else {
        SwipeRefreshLayout.ˊ(this.refreshViewLayout,
          this.refreshViewLayout.ˋ - SwipeRefreshLayout.ʽ(this.refreshViewLayout), true);
      }
    }
    // Runs after either path, so it passes the top of the ᐝ view as it stands once that path is
    // done.
    SwipeRefreshLayout.ˊ(this.refreshViewLayout, SwipeRefreshLayout.ᐝ(this.refreshViewLayout).getTop());
  }
}
