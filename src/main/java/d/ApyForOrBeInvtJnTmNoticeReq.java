/*
 * ApyForOrBeInvtJnTm notice message carrying an agree flag and an ApyForOrBeInvtJnTmMode. Jackson
 * writes them as "c1" and "c2" from the getter annotations, and the same names govern the setters
 * when reading.
 */
package d;

import com.ralnevio.platform.mode.ApyForOrBeInvtJnTmMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ApyForOrBeInvtJnTmNoticeReq extends PacketData{
    private boolean agree;
    private ApyForOrBeInvtJnTmMode mode;

    public ApyForOrBeInvtJnTmNoticeReq(){
        this.setClassType(this.getClass().getName());
        this.setMsgID(4355);
    }

    @JsonProperty("c1")
    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    @JsonProperty("c2")
    public ApyForOrBeInvtJnTmMode getMode() {
        return mode;
    }

    public void setMode(ApyForOrBeInvtJnTmMode mode) {
        this.mode = mode;
    }
}
