/*
 * Response carrying one ChanceVersionInfo, the same payload type as ChanceVerUpdateRsp but under a
 * different fixed message ID.
 */
package d;

import com.ralnevio.platform.mode.ChanceVersionInfo;

public class ChanceVerOperRsp extends PacketData {
    private ChanceVersionInfo versionInfo;

    public ChanceVerOperRsp(){
        this.setClassType(this.getClass().getName());
        this.setMsgID(16779269);
    }

    public ChanceVersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(ChanceVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }
}
