/*
 * Lets ClickableSpans in a TextView respond to touch. Down and up events are mapped to a character
 * offset, and a span there is clicked on up. The event is consumed only when a span lies under the
 * finger, so other touches reach the view.
 */
package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.ui.team.TcTmNoticeFragment;

/**
 * 为点击动作添加监听
 */
public final class SpanTouchListener3 implements View.OnTouchListener {
	private TcTmNoticeFragment.NoticeAdapter holder;

	
	public SpanTouchListener3(TcTmNoticeFragment.NoticeAdapter holder) {
		this.holder = holder;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		CharSequence text= ((TextView) v).getText();
		// newSpannable copies the text with its spans, so getSpans works even when the view holds
		// a plain Spanned.
		Spannable stext= Spannable.Factory.getInstance().newSpannable(text);
		TextView widget= (TextView) v;
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
        
        // Removing padding and adding scroll turns view coordinates into layout coordinates; for
        // example, x 60 with left padding 10 and no scroll gives 50.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // A zero-width range at off returns the spans that cover that character.
        ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);

        if (link.length != 0) {
            // Down is consumed too, so the matching up arrives here; only up fires the click.
            if (action == MotionEvent.ACTION_UP) {
                link[0].onClick(widget);

            } 
            return true;
        }
    } 
	    return false;
	}

}
