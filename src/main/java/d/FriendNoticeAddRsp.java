/*
 * Reply with message ID 16777220 that pairs one NeighborInfo with a free-text comment.
 */
package d;

import com.ralnevio.platform.mode.NeighborInfo;

//添加好友返回
public class FriendNoticeAddRsp extends PacketData {

	public FriendNoticeAddRsp() {
		setClassType(this.getClass().getName());
		setMsgID(16777220);
	}

	private NeighborInfo neighborInfo;
	/**
	 * Null unless setAddFriendComment is called, since neither the constructor nor any initializer
	 * fills it.
	 */
	private String addFriendComment;

	public NeighborInfo getNeighborInfo() {
		return neighborInfo;
	}

	public void setNeighborInfo(NeighborInfo neighborInfo) {
		this.neighborInfo = neighborInfo;
	}

	public String getAddFriendComment() {
		return addFriendComment;
	}

	public void setAddFriendComment(String addFriendComment) {
		this.addFriendComment = addFriendComment;
	}

	
}
