/*
 * Request packet carrying one UserNameRemarkMode, with the message ID supplied by the caller
 * instead of fixed.
 */
package d;

import com.ralnevio.platform.mode.UserNameRemarkMode;

public class UserNameRemarkOperReq extends PacketData {

	/**
	 * Sets neither the class type nor the message ID, so both keep whatever PacketData starts them
	 * with.
	 */
	public UserNameRemarkOperReq() {
	}

	/**
	 * The caller picks the message ID, so one class can stand for several operations.
	 */
	public UserNameRemarkOperReq(int msgID) {
		setClassType(getClass().getName());
		setMsgID(msgID);
	}
	
	private UserNameRemarkMode userNameRemarkMode;

	public UserNameRemarkMode getUserNameRemarkMode() {
		return userNameRemarkMode;
	}

	public void setUserNameRemarkMode(UserNameRemarkMode userNameRemarkMode) {
		this.userNameRemarkMode = userNameRemarkMode;
	}
	
}
