/*
 * Response returning offline GroupMsgMode messages, message ID 16777737 (521 plus 16777216); it
 * uses the history reply's list type and is null until set.
 */
package d;

import com.ralnevio.platform.mode.GroupMsgMode;

import java.util.List;

/**
 * 离线群信息响应
 *
 */
public class DownOfflineGroupMsgRsp extends PacketData {

	private List<GroupMsgMode> msgModes;

	public DownOfflineGroupMsgRsp() {
		setClassType(getClass().getName());
		setMsgID(16777737);
	}

	public List<GroupMsgMode> getMsgModes() {
		return msgModes;
	}

	public void setMsgModes(List<GroupMsgMode> msgModes) {
		this.msgModes = msgModes;
	}
}
