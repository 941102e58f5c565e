/*
 * Response returning a batch of GroupMsgMode history messages, message ID 16777740 (524 plus
 * 16777216); the list is null until set.
 */
package d;

import com.ralnevio.platform.mode.GroupMsgMode;

import java.util.List;

/**
 * 历史群信息响应
 *
 */
public class DownHisGpMsgRsp extends PacketData {

	private List<GroupMsgMode> msgModes;

	public DownHisGpMsgRsp() {
		setClassType(getClass().getName());
		setMsgID(16777740);
	}

	public List<GroupMsgMode> getMsgModes() {
		return msgModes;
	}

	public void setMsgModes(List<GroupMsgMode> msgModes) {
		this.msgModes = msgModes;
	}

}
