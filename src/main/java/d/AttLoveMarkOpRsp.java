/*
 * Response carrying the result object AttLoveMarkOpRtMode as "c1", rather than the
 * AttLoveMarkOpMode that the request and the notice carry.
 */
package d;

import com.ralnevio.platform.mode.AttLoveMarkOpRtMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AttLoveMarkOpRsp extends PacketData{

    private AttLoveMarkOpRtMode opRtMode;

    public AttLoveMarkOpRsp() {
        this.setClassType(this.getClass().getName());
        this.setMsgID(16777231);
    }

    @JsonProperty("c1")
    public AttLoveMarkOpRtMode getOpRtMode() {
        return opRtMode;
    }

    public void setOpRtMode(AttLoveMarkOpRtMode opRtMode) {
        this.opRtMode = opRtMode;
    }
}
