/*
 * Immutable wrapper carrying a single CmdtCmtInfo as one object.
 */
package unnamed;

import com.ralnevio.platform.mode.CmdtCmtInfo;

public final class CmdtCmtInfoHolder {
    public final CmdtCmtInfo info;

    public CmdtCmtInfoHolder(CmdtCmtInfo info) {
        this.info = info;
    }
}
