/*
 * Request for offline messages of one group, message ID 521: gID picks the group, ngmID gives a
 * group message ID, and total says how many messages to fetch per call.
 */
package d;

/**
 * 离线群信息请求
 *
 */
public class DownOfflineGroupMsgReq extends PacketData {

	private int gID;// 所属群ID
	private int ngmID;// 群消息ID编号
	private int total;// 每次要获取的消息数量

	public DownOfflineGroupMsgReq() {
		setClassType(getClass().getName());
		setMsgID(521);
	}

	public int getgID() {
		return gID;
	}

	public void setgID(int gID) {
		this.gID = gID;
	}

	public int getNgmID() {
		return ngmID;
	}

	public void setNgmID(int ngmID) {
		this.ngmID = ngmID;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
