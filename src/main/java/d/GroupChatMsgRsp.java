/*
 * Group chat reply with message ID 16777730 that carries the same GroupMsgMode type as the
 * request, null until set.
 */
package d;

import com.ralnevio.platform.mode.GroupMsgMode;

//群聊天返回
public class GroupChatMsgRsp extends PacketData {

	public GroupChatMsgRsp() {
		setClassType(this.getClass().getName());
		setMsgID(16777730);
	}

	public GroupMsgMode getGroupMsgMode() {
		return groupMsgMode;
	}

	public void setGroupMsgMode(GroupMsgMode groupMsgMode) {
		this.groupMsgMode = groupMsgMode;
	}

	private GroupMsgMode groupMsgMode;
}
