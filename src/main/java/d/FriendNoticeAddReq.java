/*
 * Request with message ID 4 that tells whether the sender accepts the friend request from
 * targetUID. isAgree defaults to false, so the request reads as not accepted unless it is set.
 */
package d;

//添加好友申请
public class FriendNoticeAddReq extends PacketData {

	public FriendNoticeAddReq() {
		setClassType(this.getClass().getName());
		setMsgID(4);
	}

	/** true表示接受 */
	private boolean isAgree;
	private int targetUID;

	public boolean isAgree() {
		return isAgree;
	}

	public void setAgree(boolean isAgree) {
		this.isAgree = isAgree;
	}

	public int getTargetUID() {
		return targetUID;
	}

	public void setTargetUID(int targetUID) {
		this.targetUID = targetUID;
	}

	
}
