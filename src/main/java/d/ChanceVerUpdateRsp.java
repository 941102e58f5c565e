/*
 * Response carrying one ChanceVersionInfo; it has the same shape as ChanceVerOperRsp and differs
 * only in its fixed message ID.
 */
package d;

import com.ralnevio.platform.mode.ChanceVersionInfo;

public class ChanceVerUpdateRsp extends PacketData {

    private ChanceVersionInfo versionInfo;

    public ChanceVerUpdateRsp(){
        this.setClassType(this.getClass().getName());
        this.setMsgID(16780034);
    }

    public ChanceVersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(ChanceVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }
}
