package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Draws identically to PlainLinkSpan: bold, fixed color, no underline, and clicking does nothing.
 */
public final class PlainLinkSpanAlt extends ClickableSpan {
    @Override
    public final void onClick(View paramView) {
    }

    @Override
    public final void updateDrawState(TextPaint paramTextPaint) {
        super.updateDrawState(paramTextPaint);
        paramTextPaint.setUnderlineText(false);
        paramTextPaint.setColor(-5975058);
        paramTextPaint.setFakeBoldText(true);
    }
}
