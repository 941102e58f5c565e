/*
 * Response packet carrying one group's members, message ID 16777734, which is 518 plus 16777216.
 */
package d;

import com.ralnevio.platform.mode.GroupMemberMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求群成员信息返回
 *
 */
public class DownGroupMembersRsp extends PacketData {

	/**
	 * Starts as an empty ArrayList, so a reply with no members reads as empty rather than null
	 * unless a setter passes null.
	 */
	private List<GroupMemberMode> groupMemberModes = new ArrayList<GroupMemberMode>();

	public DownGroupMembersRsp() {
		setClassType(getClass().getName());
		setMsgID(16777734);
	}

	public List<GroupMemberMode> getGroupMemberModes() {
		return groupMemberModes;
	}

	public void setGroupMemberModes(List<GroupMemberMode> groupMemberModes) {
		this.groupMemberModes = groupMemberModes;
	}
}
