/*
 * Makes ClickableSpans inside a TextView respond to touches. It maps the touch point to a
 * character offset and fires the span found there when the finger lifts.
 */
package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.ui.team.HandleAuthActivity;

// TextView文本点击事件
public final class SpanTouchListener implements View.OnTouchListener {
	private HandleAuthActivity.AuthAdapter holder;

	public SpanTouchListener(HandleAuthActivity.AuthAdapter holder) {
		this.holder = holder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;
		CharSequence text = ((TextView) v).getText();
		Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
		TextView widget = (TextView) v;
		int action = event.getAction();

		// Both DOWN and UP are handled, so a press on a link returns true and is consumed; only UP
		// calls onClick.
		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Padding is subtracted and scroll is added to turn view coordinates into layout
			// coordinates; for example, x 50 with left padding 10 and scrollX 0 gives 40.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int offset = layout.getOffsetForHorizontal(line, x);

			// A zero-width range returns the spans that include that offset; if several do, only
			// the first one is clicked.
			ClickableSpan[] link = stext.getSpans(offset, offset,
					ClickableSpan.class);
			if (link.length != 0) {
				ret = true;
				if (action == MotionEvent.ACTION_UP) {
					link[0].onClick(widget);
				}
			}
		}

		return ret;
	}
}
