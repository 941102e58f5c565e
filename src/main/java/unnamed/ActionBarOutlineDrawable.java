/*
 * Adds outline support to the background drawable, so shadows and clipping follow whichever
 * background is in use: the split one in split mode, otherwise the main one.
 */
package unnamed;

import android.graphics.Outline;
import android.support.v7.internal.widget.ActionBarContainer;

public class ActionBarOutlineDrawable extends ActionBarBackgroundDrawable {

    public ActionBarOutlineDrawable(ActionBarContainer container) {
        super(container);
    }

    /**
     * The stacked background is never consulted here, and when the matching background is null the
     * outline is left as passed in.
     */
    @Override public void getOutline(Outline outline) {
        if (container.mIsSplit) {
            if (container.mSplitBackground != null) {
                container.mSplitBackground.getOutline(outline);
            }
        } else if (container.mBackground != null) {
            container.mBackground.getOutline(outline);
        }
    }
}
