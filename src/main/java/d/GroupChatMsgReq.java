/*
 * Group chat request with message ID 514 that carries one GroupMsgMode, which is null until
 * setGroupMsgMode is called.
 */
package d;

import com.ralnevio.platform.mode.GroupMsgMode;

//群聊天请求
public class GroupChatMsgReq extends PacketData {

	private GroupMsgMode groupMsgMode;

	public GroupMsgMode getGroupMsgMode() {
		return groupMsgMode;
	}
	public void setGroupMsgMode(GroupMsgMode groupMsgMode) {
		this.groupMsgMode = groupMsgMode;
	}


	public GroupChatMsgReq() {
		setClassType(this.getClass().getName());
		setMsgID(514);
	}

}
