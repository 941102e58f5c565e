/*
 * Immutable wrapper carrying a single CmdtInfo value as one object.
 */
package unnamed;

import com.ralnevio.platform.mode.CmdtInfo;

public final class CmdtInfoHolder {
    public final CmdtInfo info;

    public CmdtInfoHolder(CmdtInfo info) {
        this.info = info;
    }
}
