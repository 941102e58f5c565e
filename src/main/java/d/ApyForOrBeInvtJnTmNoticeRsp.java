/*
 * Response carrying one ApyForOrBeInvtJnTmMode under the JSON name "c1". The constructor records
 * the class name and a fixed message ID.
 */
package d;

import com.ralnevio.platform.mode.ApyForOrBeInvtJnTmMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ApyForOrBeInvtJnTmNoticeRsp extends PacketData{

    private ApyForOrBeInvtJnTmMode mode;

    public ApyForOrBeInvtJnTmNoticeRsp() {
        this.setClassType(this.getClass().getName());
        this.setMsgID(16781571);
    }
    @JsonProperty("c1")
    public ApyForOrBeInvtJnTmMode getMode() {
        return mode;
    }

    public void setMode(ApyForOrBeInvtJnTmMode mode) {
        this.mode = mode;
    }
}
