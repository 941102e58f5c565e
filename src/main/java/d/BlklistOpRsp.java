/*
 * Response carrying the result object BlklistOpRtMode as "c1", not the BlklistOpMode that the
 * request and the notice carry.
 */
package d;

import com.ralnevio.platform.mode.BlklistOpRtMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class BlklistOpRsp extends PacketData{

    private BlklistOpRtMode opRtMode;

    public BlklistOpRsp() {
        this.setClassType(this.getClass().getName());
        this.setMsgID(16779271);
    }

    @JsonProperty("c1")
    public BlklistOpRtMode getOpRtMode() {
        return opRtMode;
    }

    public void setOpRtMode(BlklistOpRtMode opRtMode) {
        this.opRtMode = opRtMode;
    }
}
