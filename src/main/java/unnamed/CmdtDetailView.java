/*
 * Callbacks a detail screen receives: comment and item updates, its favorite flag, and closing.
 */
package unnamed;

import com.ralnevio.platform.mode.CmdtCmtInfo;
import com.ralnevio.platform.mode.CmdtInfo;

public interface CmdtDetailView {

    void onCommentUpdated(CmdtCmtInfo info);

    void onCmdtUpdated(CmdtInfo info);

    void setFavorite(boolean isHasClt);

    void finish();
}
