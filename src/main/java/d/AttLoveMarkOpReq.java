/*
 * Request carrying one AttLoveMarkOpMode as JSON property "c1". The response carries a different
 * type, AttLoveMarkOpRtMode.
 */
package d;

import com.ralnevio.platform.mode.AttLoveMarkOpMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AttLoveMarkOpReq extends PacketData{
    private AttLoveMarkOpMode opMode;

    public AttLoveMarkOpReq() {
        this.setClassType(this.getClass().getName());
        this.setMsgID(15);
    }

    @JsonProperty("c1")
    public AttLoveMarkOpMode getOpMode() {
        return opMode;
    }

    public void setOpMode(AttLoveMarkOpMode opMode) {
        this.opMode = opMode;
    }
}
