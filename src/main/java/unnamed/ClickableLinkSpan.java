/*
 * ClickableSpan that draws its text in a fixed color, fake bold, sans-serif italic with extra
 * slant and no underline. When clicked, it opens the user info screen for cid from the held
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableLinkSpan extends ClickableSpan {
    private Context context;
    private int cid;
    private int kind;

    public ClickableLinkSpan(Activity activity, int userCid, int linkKind) {
        this.context = activity;
        this.cid = userCid;
        this.kind = linkKind;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // super applies the link color and an underline, so the settings below must come after it
        // to override them.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.setColor(-5975058);
        textPaint.setFakeBoldText(true);
        // The negative skew below slants the italic further.
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
        textPaint.setTextSkewX(-0.1f);
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        new UserInfoLauncher(this.context, this.cid).openUserInfo();
    }
}
