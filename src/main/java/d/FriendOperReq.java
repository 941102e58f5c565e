/*
 * Friend operation request whose message ID is chosen by the caller, so one class serves several
 * operations. Each operation carries a list of IDs and an optional comment.
 */
package d;

import java.util.ArrayList;

//好友操作请求
public class FriendOperReq extends PacketData {

	/**
	 * Leaves classType null and msgID 0; only the int constructor sets them.
	 */
	public FriendOperReq() {
		
	}

	public FriendOperReq(int msgID) {
		setClassType(this.getClass().getName());
		setMsgID(msgID);
	}

	private java.util.List<Integer> cidList = new ArrayList<Integer>();
	private String addFriendComment;

	public java.util.List<Integer> getCidList() {
		return cidList;
	}

	public void setCidList(java.util.List<Integer> cidList) {
		this.cidList = cidList;
	}

	public String getAddFriendComment() {
		return addFriendComment;
	}

	public void setAddFriendComment(String addFriendComment) {
		this.addFriendComment = addFriendComment;
	}

	
}
