package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link-styled span drawn bold with a fixed color and no underline. Clicking it does nothing.
 */
public final class PlainLinkSpan extends ClickableSpan {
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
