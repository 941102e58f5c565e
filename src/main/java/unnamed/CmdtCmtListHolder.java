/*
 * Immutable wrapper around a CmdtCmtInfo list; the list reference is stored as given.
 */
package unnamed;

import com.ralnevio.platform.mode.CmdtCmtInfo;

import java.util.List;

public final class CmdtCmtListHolder {
    public final List<CmdtCmtInfo> list;

    public CmdtCmtListHolder(List<CmdtCmtInfo> list) {
        this.list = list;
    }
}
