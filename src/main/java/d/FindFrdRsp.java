/*
 * Reply that carries a list of NeighborInfo entries under a fixed message ID. The list starts null
 * until setFriends is called.
 */
package d;

import com.ralnevio.platform.mode.NeighborInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

//寻找朋友返回
public class FindFrdRsp extends PacketData {

	public FindFrdRsp() {
		setClassType(this.getClass().getName());
		setMsgID(16778754);
	}

	private java.util.List<NeighborInfo> friends;

	/**
	 * Jackson writes this list under the short key c1 rather than friends.
	 */
	@JsonProperty("c1")
	public java.util.List<NeighborInfo> getFriends() {
		return friends;
	}

	public void setFriends(java.util.List<NeighborInfo> friends) {
		this.friends = friends;
	}

	
}
