/*
 * Response returning those group IDs as strings, message ID 16777738 (522 plus 16777216); the list
 * is null until set.
 */
package d;

import java.util.List;

/**
 * 获取非消息免打扰的群组ID返回
 *
 */
public class DownNotShieldGroupIDRsp extends PacketData {

	private List<String> gIDs; // 群id

	public DownNotShieldGroupIDRsp() {
		setClassType(getClass().getName());
		setMsgID(16777738);
	}

	public List<String> getgIDs() {
		return gIDs;
	}

	public void setgIDs(List<String> gIDs) {
		this.gIDs = gIDs;
	}

}
