/*
 * Response carrying one ApyForCrtTmCnlMode under the JSON name "c1". Jackson links the getter's
 * annotation to the setter, so reading JSON uses the same name.
 */
package d;

import com.ralnevio.platform.mode.ApyForCrtTmCnlMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ApyForCrtTmCnlNoticeRsp extends PacketData{

    private ApyForCrtTmCnlMode mode;

    public ApyForCrtTmCnlNoticeRsp() {
        this.setClassType(this.getClass().getName());
        this.setMsgID(16781576);
    }

    @JsonProperty("c1")
    public ApyForCrtTmCnlMode getMode() {
        return mode;
    }

    public void setMode(ApyForCrtTmCnlMode mode) {
        this.mode = mode;
    }
}
