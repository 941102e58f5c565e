/*
 * Reply with message ID 16777217 that holds NeighborInfo entries. The list starts empty rather
 * than null, so an empty reply serializes as an empty array.
 */
package d;

import com.ralnevio.platform.mode.NeighborInfo;

import java.util.ArrayList;

public class LBSRsp extends PacketData {
	public LBSRsp() {
		setMsgID(16777217);
		setClassType(this.getClass().getName());
	}

	private java.util.List<NeighborInfo> list=new ArrayList<NeighborInfo>();

	public java.util.List<NeighborInfo> getList() {
		return list;
	}

	public void setList(java.util.List<NeighborInfo> list) {
		this.list = list;
	}

	
}
