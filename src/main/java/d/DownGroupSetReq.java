/*
 * Request packet, message ID 520, for one group's settings, identified by owner ID and group ID;
 * it carries data only.
 */
package d;

/**
 * 请求群设置信息请求
 *
 */
public class DownGroupSetReq extends PacketData {

	private int ownerCID; // 拥有者id
	private int groupID; // 分组id

	public DownGroupSetReq() {
		setClassType(getClass().getName());
		setMsgID(520);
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
