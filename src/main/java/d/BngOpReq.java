/*
 * Request carrying one BngOpMode as JSON property "c1". The no-argument constructor uses a fixed
 * message ID.
 */
package d;

import com.ralnevio.platform.mode.BngOpMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class BngOpReq extends PacketData{
    private BngOpMode bngOpMode;

    public BngOpReq() {
        this.setClassType(this.getClass().getName());
        this.setMsgID(3332);
    }
    /**
     * Lets a caller reuse this class under a different message ID.
     */
    public BngOpReq(int msgID){
    	this.setClassType(this.getClass().getName());
    	this.setMsgID(msgID);
    }
    @JsonProperty("c1")
    public BngOpMode getBngOpMode() {
        return bngOpMode;
    }

    public void setBngOpMode(BngOpMode bngOpMode) {
        this.bngOpMode = bngOpMode;
    }
}
