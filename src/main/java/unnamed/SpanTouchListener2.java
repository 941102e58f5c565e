package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Forwards touches on a TextView to the ClickableSpan under the touch point.
 */
final class SpanTouchListener2
  implements View.OnTouchListener
{
  private CommentListAdapter2 adapter;
  
  SpanTouchListener2(CommentListAdapter2 paramCommentListAdapter2)
  {
    this.adapter = paramCommentListAdapter2;
  }
  
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    TextView localTextView = (TextView)paramView;
    Spannable localSpannable = Spannable.Factory.getInstance().newSpannable(localTextView.getText());
    TextView localView = (TextView)paramView;
    int j = paramMotionEvent.getAction();
    boolean bool2;
    // Only ACTION_UP (1) and ACTION_DOWN (0) are handled. Other actions return false so the view's
    // own handling continues.
    if ((j != 1) && (j != 0))
    {
      bool2 = false;
    }
    else
    {
      int i = (int)paramMotionEvent.getX();
      int k = (int)paramMotionEvent.getY();
      // Maps the touch to a text offset: subtract padding, add scroll, then find line and
      // character. For example, x 120 with left padding 20 and no scroll gives 100.
      i -= localView.getTotalPaddingLeft();
      k -= localView.getTotalPaddingTop();
      int m = localView.getScrollX();
      int n = localView.getScrollY();
      Layout localLayout = localView.getLayout();
      i = localLayout.getOffsetForHorizontal(localLayout.getLineForVertical(k + n), i + m);
      ClickableSpan[] arrayOfClickableSpan = (ClickableSpan[])localSpannable.getSpans(i, i, ClickableSpan.class);
      bool2 = false;
      // Down on a span returns true so the matching up arrives; only up fires the click, on the
      // first span found.
      if (arrayOfClickableSpan.length != 0)
      {
        if (j == 1) {
          arrayOfClickableSpan[0].onClick(localView);
        }
        bool2 = true;
      }
    }
    return bool2;
  }
}
