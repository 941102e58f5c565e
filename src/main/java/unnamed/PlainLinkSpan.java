/*
 * A clickable span whose click does nothing. It draws its text bold, with no underline, in the
 * fixed color -5975058.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class PlainLinkSpan extends ClickableSpan {
    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
        paint.setColor(-5975058);
        paint.setFakeBoldText(true);
    }
}
