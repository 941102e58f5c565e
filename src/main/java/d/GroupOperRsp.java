/*
 * Reply with message ID 16777732. Its result comes back as a GroupOperResultMode, not the
 * GroupOperMode type that the request and the notice use.
 */
package d;

import com.ralnevio.platform.mode.GroupOperResultMode;

//群操作返回
public class GroupOperRsp extends PacketData {

	public GroupOperRsp() {
		super();
		setClassType(this.getClass().getName());
		setMsgID(16777732);
	}

	private GroupOperResultMode groupOperResultMode;

	public GroupOperResultMode getGroupOperResultMode() {
		return groupOperResultMode;
	}

	public void setGroupOperResultMode(GroupOperResultMode groupOperResultMode) {
		this.groupOperResultMode = groupOperResultMode;
	}

}
