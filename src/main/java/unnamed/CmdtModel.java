package unnamed;

import com.ralnevio.platform.mode.CmdtInfo;

/**
 * Paged commodity list. The subclass fixes the element type to CmdtInfo.
 */
public final class CmdtModel {
    public CmdtInfoList cmdtList;

    public static final class CmdtInfoList extends PagedData<CmdtInfo> {
        // Id of the last commodity received: the cursor of the next page.
        public int lastCmdtId;
    }
}
