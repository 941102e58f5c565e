/*
 * Holds the commodity comment list that CmdtCmtPresenter loads, appends to and checks for more
 * pages.
 */
package unnamed;

import com.ralnevio.platform.mode.CmdtCmtInfo;

public final class CmdtCmtModel {
    public CmdtCmtList data;

    public static final class CmdtCmtList extends PagedData<CmdtCmtInfo> {
    }
}
