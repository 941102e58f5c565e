/*
 * Friend operation reply whose message ID is set by the caller, in the same way as the request
 * class. Besides a success flag and an error code, it marks whether the server sent the reply
 * unprompted and, in that case, whether the other side accepted. friendModes starts as an empty
 * list rather than null.
 */
package d;

import com.ralnevio.platform.mode.FriendMode;

import java.util.ArrayList;
import java.util.List;

//好友操作返回
public class FriendOperRsp extends PacketData {

	/**
	 * Sets neither classType nor msgID, so both keep their defaults of null and 0 unless they are
	 * set afterward.
	 */
	public FriendOperRsp() {

	}

	public FriendOperRsp(int msgID) {
		setClassType(this.getClass().getName());
		setMsgID(msgID);
	}

	private boolean isOperSuc;
	private boolean isInitiative;// true表示服务器主动通知该消息
	private boolean isAcceptAddFriend;// true表示服务器主动通知时，目标已同意添加好友
	private List<FriendMode> friendModes = new ArrayList<FriendMode>();
	private int errorCode;
	
	public boolean isOperSuc() {
		return isOperSuc;
	}

	public void setOperSuc(boolean isOperSuc) {
		this.isOperSuc = isOperSuc;
	}

	public boolean isInitiative() {
		return isInitiative;
	}

	public void setInitiative(boolean isInitiative) {
		this.isInitiative = isInitiative;
	}

	public boolean isAcceptAddFriend() {
		return isAcceptAddFriend;
	}

	public void setAcceptAddFriend(boolean isAcceptAddFriend) {
		this.isAcceptAddFriend = isAcceptAddFriend;
	}

	public List<FriendMode> getFriendModes() {
		return friendModes;
	}

	public void setFriendModes(List<FriendMode> friendModes) {
		this.friendModes = friendModes;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	
}
