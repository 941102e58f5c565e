/*
 * Request packet, message ID 518, naming a group by owner ID and group ID to fetch its members; it
 * holds data only.
 */
package d;

/**
 * 获取群成员信息请求
 *
 */
public class DownGroupMembersReq extends PacketData {

	private int ownerCID; // 拥有者id
	private int groupID; // 分组id

	public DownGroupMembersReq() {
		setClassType(getClass().getName());
		setMsgID(518);
	}

	public int getOwnerCID() {
		return ownerCID;
	}

	public void setOwnerCID(int ownerCID) {
		this.ownerCID = ownerCID;
	}

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

}
