/*
 * Response carrying a BngOpRtMode result as "c1". The no-argument constructor stamps a fixed
 * message ID, and the int constructor lets the caller pick another ID while keeping this class
 * name.
 */
package d;

import com.ralnevio.platform.mode.BngOpRtMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class BngOpRsp extends PacketData{

    private BngOpRtMode bngOpRtMode;

    public BngOpRsp() {
        this.setClassType(this.getClass().getName());
        this.setMsgID(16780548);
    }
    public BngOpRsp(int msgID){
    	this.setClassType(this.getClass().getName());
    	this.setMsgID(msgID);
    }
    @JsonProperty("c1")
    public BngOpRtMode getBngOpRtMode() {
        return bngOpRtMode;
    }

    public void setBngOpRtMode(BngOpRtMode bngOpRtMode) {
        this.bngOpRtMode = bngOpRtMode;
    }
}
