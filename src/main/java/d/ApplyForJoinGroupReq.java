/*
 * Request to join a group. It holds the group owner's int ID and an ApplyForJoinGroupMode, and the
 * constructor sets the class name and a fixed message ID.
 */
package d;

import com.ralnevio.platform.mode.ApplyForJoinGroupMode;

public class ApplyForJoinGroupReq extends PacketData{
	private int groupOwner;
	private ApplyForJoinGroupMode applyForJoinGroupMode;
	
	public ApplyForJoinGroupReq(){
		this.setClassType(this.getClass().getName());
        this.setMsgID(515);
	}

	/**
	 * Zero until set, because int fields default to 0.
	 */
	public int getGroupOwner() {
		return groupOwner;
	}

	public void setGroupOwner(int groupOwner) {
		this.groupOwner = groupOwner;
	}

	public ApplyForJoinGroupMode getApplyForJoinGroupMode() {
		return applyForJoinGroupMode;
	}

	public void setApplyForJoinGroupMode(ApplyForJoinGroupMode applyForJoinGroupMode) {
		this.applyForJoinGroupMode = applyForJoinGroupMode;
	}
	
}
