/*
 * Response carrying one ApplyForJoinGroupMode. The constructor records the class name and a fixed
 * message ID that differs from the join request's.
 */
package d;

import com.ralnevio.platform.mode.ApplyForJoinGroupMode;

public class ApplyForJoinGroupRsp extends PacketData {
	private ApplyForJoinGroupMode applyForJoinGroupMode;
	
	public ApplyForJoinGroupRsp() {
		this.setClassType(this.getClass().getName());
        this.setMsgID(16777731);
	}

	public ApplyForJoinGroupMode getApplyForJoinGroupMode() {
		return applyForJoinGroupMode;
	}

	public void setApplyForJoinGroupMode(ApplyForJoinGroupMode applyForJoinGroupMode) {
		this.applyForJoinGroupMode = applyForJoinGroupMode;
	}
	
}
