/*
 * Response listing the user's groups, message ID 16777735, which is 519 plus 16777216.
 */
package d;

import com.ralnevio.platform.mode.GroupMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组自查询响应
 *
 */
public class DownGroupRsp extends PacketData {

	/**
	 * Pre-created empty, so readers get an empty list instead of null until a setter replaces it.
	 */
	private List<GroupMode> groupModes = new ArrayList<GroupMode>();

	public DownGroupRsp() {
		setClassType(getClass().getName());
		setMsgID(16777735);
	}

	public List<GroupMode> getGroupModes() {
		return groupModes;
	}

	public void setGroupModes(List<GroupMode> groupModes) {
		this.groupModes = groupModes;
	}

}
