/*
 * Request packet, message ID 3334, for querying plays, their comments, comment replies and pet
 * records. Each getter carries a Jackson @JsonProperty, so the eight fields travel under the short
 * keys c1 to c8 instead of their Java names, and each setter reads from the same key because
 * Jackson joins a getter and setter of one property.
 */
package d;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 玩法流程自查询请求
 */
public class DownBngReq extends PacketData{

	private int dFlag;         //查询标志位
	private int bngID;         //玩法ID
	private int bngCID;        //玩法评论ID
	private int bngCmt_ID;     //玩法评论回复ID
	private int hpID;          //宠物ID
	/**
	 * start and total page the list together: start 20 with total 10 asks for ten entries
	 * beginning at position 20.
	 */
	private int start;         //在列表中的起始位置
	private int total;         //查询数量
	private int dbID;          //数据库标识
	
	public DownBngReq(){
		setClassType(getClass().getName());
		setMsgID(3334);
	}
	
	
	
	/**
	 * Renaming the getter leaves the key unchanged, but changing "c1" alters the wire format that
	 * peers read.
	 */
	@JsonProperty("c1")
	public int getdFlag() {
		return dFlag;
	}

	public void setdFlag(int dFlag) {
		this.dFlag = dFlag;
	}

	@JsonProperty("c2")
	public int getBngID() {
		return bngID;
	}



	public void setBngID(int bngID) {
		this.bngID = bngID;
	}


	@JsonProperty("c3")
	public int getBngCID() {
		return bngCID;
	}

	public void setBngCID(int bngCID) {
		this.bngCID = bngCID;
	}

	@JsonProperty("c4")
	public int getBngCmt_ID() {
		return bngCmt_ID;
	}



	public void setBngCmt_ID(int bngCmt_ID) {
		this.bngCmt_ID = bngCmt_ID;
	}


	@JsonProperty("c5")
	public int getHpID() {
		return hpID;
	}

	public void setHpID(int hpID) {
		this.hpID = hpID;
	}

	@JsonProperty("c6")
	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	@JsonProperty("c7")
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@JsonProperty("c8")
	public int getDbID() {
		return dbID;
	}

	public void setDbID(int dbID) {
		this.dbID = dbID;
	}
	
	
	

}
