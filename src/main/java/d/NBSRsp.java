/*
 * Reply with message ID 16777218 that holds NeighborInfo entries. Unlike in LBSRsp, the list
 * starts null.
 */
package d;

import com.ralnevio.platform.mode.NeighborInfo;

import java.util.List;

public class NBSRsp extends PacketData{
	public NBSRsp() {
		setMsgID(16777218);
		setClassType(this.getClass().getName());
	}
	
	
	private List<NeighborInfo> list;

	public List<NeighborInfo> getList() {
		return list;
	}

	public void setList(List<NeighborInfo> list) {
		this.list = list;
	}
	
}
