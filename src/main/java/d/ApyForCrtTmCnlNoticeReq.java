/*
 * ApyForCrtTmCnl notice message carrying an agree flag and an ApyForCrtTmCnlMode. Jackson names
 * them "c1" and "c2" in JSON through the getter annotations, and those names also apply to the
 * matching setters.
 */
package d;

import com.ralnevio.platform.mode.ApyForCrtTmCnlMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ApyForCrtTmCnlNoticeReq extends PacketData{

    private boolean agree;
    private ApyForCrtTmCnlMode mode;

    public ApyForCrtTmCnlNoticeReq(){
        this.setClassType(this.getClass().getName());
        this.setMsgID(4360);
    }

    @JsonProperty("c1")
    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    @JsonProperty("c2")
    public ApyForCrtTmCnlMode getMode() {
        return mode;
    }

    public void setMode(ApyForCrtTmCnlMode mode) {
        this.mode = mode;
    }
}
