/*
 * Request carrying one BlklistOpMode as JSON property "c1". The constructor records the class name
 * and a fixed message ID.
 */
package d;

import com.ralnevio.platform.mode.BlklistOpMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class BlklistOpReq extends PacketData{
    private BlklistOpMode opMode;

    public BlklistOpReq() {
        this.setClassType(this.getClass().getName());
        this.setMsgID(2055);
    }

    @JsonProperty("c1")
    public BlklistOpMode getOpMode() {
        return opMode;
    }

    public void setOpMode(BlklistOpMode opMode) {
        this.opMode = opMode;
    }
}
