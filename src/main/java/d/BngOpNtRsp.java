/*
 * Notice response carrying one BngOpMode as JSON property "c1". The constructor records the class
 * name and a fixed message ID.
 */
package d;

import com.ralnevio.platform.mode.BngOpMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class BngOpNtRsp extends PacketData{
    private BngOpMode bngOpMode;

    public BngOpNtRsp() {
        this.setClassType(this.getClass().getName());
        this.setMsgID(16780549);

    }
    @JsonProperty("c1")
    public BngOpMode getBngOpMode() {
        return bngOpMode;
    }

    public void setBngOpMode(BngOpMode bngOpMode) {
        this.bngOpMode = bngOpMode;
    }
}
