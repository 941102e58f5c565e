/*
 * Request for older messages of one group, message ID 524: gID picks the group, ogmID gives a
 * group message ID, and total says how many messages to fetch per call.
 */
package d;

/**
 * 历史群信息请求
 *
 */
public class DownHisGpMsgReq extends PacketData {

	private int gID;// 所属群ID
	private int ogmID;// 群消息ID编号
	private int total;// 每次要获取的消息数量

	public DownHisGpMsgReq() {
		setClassType(getClass().getName());
		setMsgID(524);
	}

	public int getgID() {
		return gID;
	}

	public void setgID(int gID) {
		this.gID = gID;
	}

	public int getOgmID() {
		return ogmID;
	}

	public void setOgmID(int ogmID) {
		this.ogmID = ogmID;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
