/*
 * Draws a user name inside a relation row as a coloured span with no underline; a tap on the name
 * runs an empty handler.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** name click span */
final class NameClickSpan extends ClickableSpan
{
  private RelationListAdapter owner;
  /** constructor
   * @param adapter reference to adapter
   */
  NameClickSpan(RelationListAdapter adapter) {
    owner = adapter;
  }
  @Override
  public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    // Called after super, which turns underlining on for clickable spans, so this overrides it.
    ds.setUnderlineText(false);
    ds.setColor(0xDC00B8D4);
  }
  @Override
  public void onClick(View arg0) {
  }
}
