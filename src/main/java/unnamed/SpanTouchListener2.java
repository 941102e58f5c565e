/*
 * Only down and up touches are examined; any other action returns false, so the view handles it in
 * the usual way.
 */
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
  
  SpanTouchListener2(CommentListAdapter2 commentAdapter)
  {
    this.adapter = commentAdapter;
  }
  
  public final boolean onTouch(View view, MotionEvent event)
  {
    TextView textView = (TextView)view;
    Spannable spannable = Spannable.Factory.getInstance().newSpannable(textView.getText());
    int action = event.getAction();
    boolean handled;
    if ((action != MotionEvent.ACTION_UP) && (action != MotionEvent.ACTION_DOWN))
    {
      handled = false;
    }
    else
    {
      // The touch point is shifted by padding and scroll into layout coordinates, then mapped to a
      // line and a character offset. For example, x 50 with left padding 10 and no scroll looks up
      // the offset at 40.
      int i = (int)event.getX();
      int y = (int)event.getY();
      i -= textView.getTotalPaddingLeft();
      y -= textView.getTotalPaddingTop();
      int scrollX = textView.getScrollX();
      int scrollY = textView.getScrollY();
      Layout layout = textView.getLayout();
      i = layout.getOffsetForHorizontal(layout.getLineForVertical(y + scrollY), i + scrollX);
      ClickableSpan[] spans = spannable.getSpans(i, i, ClickableSpan.class);
      handled = false;
      if (spans.length != 0)
      {
        // A down touch over a span is consumed without firing, and the span fires only on up, so
        // one tap clicks once.
        if (action == MotionEvent.ACTION_UP) {
          spans[0].onClick(textView);
        }
        handled = true;
      }
    }
    return handled;
  }
}
