/*
 * Notice response carrying one AttLoveMarkOpMode, serialized by Jackson as "c1". Its message ID
 * differs from both the request and the direct response.
 */
package d;

import com.ralnevio.platform.mode.AttLoveMarkOpMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AttLoveMarkOpNtRsp extends PacketData{
    private AttLoveMarkOpMode opMode;

    public AttLoveMarkOpNtRsp() {
        this.setClassType(this.getClass().getName());
        this.setMsgID(16777232);
    }
    @JsonProperty("c1")
    public AttLoveMarkOpMode getOpMode() {
        return opMode;
    }

    public void setOpMode(AttLoveMarkOpMode opMode) {
        this.opMode = opMode;
    }
}
