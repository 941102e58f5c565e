/*
 * Notice response carrying one BlklistOpMode as JSON property "c1". Its message ID differs from
 * both the request and the direct response.
 */
package d;

import com.ralnevio.platform.mode.BlklistOpMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class BlklistOpNtRsp extends PacketData{
    private BlklistOpMode opMode;

    public BlklistOpNtRsp() {
        this.setClassType(this.getClass().getName());
        this.setMsgID(16779272);
    }
    @JsonProperty("c1")
    public BlklistOpMode getOpMode() {
        return opMode;
    }

    public void setOpMode(BlklistOpMode opMode) {
        this.opMode = opMode;
    }
}
