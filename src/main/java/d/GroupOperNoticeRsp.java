/*
 * Notice with message ID 16777733 that carries one GroupOperMode, the same payload type
 * GroupOperReq sends, null until set.
 */
package d;

import com.ralnevio.platform.mode.GroupOperMode;

//群操作通知返回
public class GroupOperNoticeRsp extends PacketData {

	public GroupOperNoticeRsp() {
		setClassType(this.getClass().getName());
		setMsgID(16777733);
	}

	private GroupOperMode groupOperMode;

	public GroupOperMode getGroupOperMode() {
		return groupOperMode;
	}

	public void setGroupOperMode(GroupOperMode groupOperMode) {
		this.groupOperMode = groupOperMode;
	}

}
