/*
 * Request packet, message ID 4109, for a member's completed tasks, carrying member, task, count
 * and activity IDs under Jackson keys c1 to c4.
 */
package d;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DownHisCmplTaskReq extends PacketData {

	private int tCID; // 成员ID
	private int tskID; // 任务ID
	private int total; // 请求数据数量
	private int aID; // 活动ID

	public DownHisCmplTaskReq() {
		setClassType(getClass().getName());
		setMsgID(4109);
	}

	/**
	 * The key is declared on this getter only; settCID belongs to the same property, so it reads
	 * back from c1 too.
	 */
	@JsonProperty("c1")
	public int gettCID() {
		return tCID;
	}

	public void settCID(int tCID) {
		this.tCID = tCID;
	}

	@JsonProperty("c2")
	public int getTskID() {
		return tskID;
	}

	public void setTskID(int tskID) {
		this.tskID = tskID;
	}

	@JsonProperty("c3")
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@JsonProperty("c4")
	public int getaID() {
		return aID;
	}

	public void setaID(int aID) {
		this.aID = aID;
	}

}
