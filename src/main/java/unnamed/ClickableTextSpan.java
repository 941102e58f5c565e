/*
 * Draws the spanned text bold, without underline and in one fixed color. A tap opens user info for
 * the id given at construction, through UserInfoLauncher.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableTextSpan extends ClickableSpan {
  private Context context;
  private int userId;
  private int type;

  public ClickableTextSpan(Context c, int cid, int type)
  {
    context = c;
    userId = cid;
    this.type = type;
  }

  @Override
  public final void updateDrawState(TextPaint paint)
  {
    super.updateDrawState(paint);
    paint.setUnderlineText(false);
    paint.setColor(-5975058);
    paint.setFakeBoldText(true);
  }

  @Override
  public final void onClick(View view) {
    new UserInfoLauncher(context, userId).openUserInfo();
  }
}
