/*
 * Group operation request with message ID 516 that wraps one GroupOperMode. The explicit super()
 * call runs only PacketData's implicit constructor, which sets nothing.
 */
package d;

import com.ralnevio.platform.mode.GroupOperMode;

//群操作请求
public class GroupOperReq extends PacketData {

	public GroupOperReq() {
		super();
		setClassType(this.getClass().getName());
		setMsgID(516);
	}

	private GroupOperMode groupOperMode;

	public GroupOperMode getGroupOperMode() {
		return groupOperMode;
	}

	public void setGroupOperMode(GroupOperMode groupOperMode) {
		this.groupOperMode = groupOperMode;
	}

}
