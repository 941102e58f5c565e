/*
 * Request message for an item operation. It holds a flag, two int IDs, an Alipay number, a list of
 * string IDs and a code, each set by the caller before sending, and it gets a fixed message ID
 * when constructed.
 */
package d;

import java.util.List;

public class ActivityItemOperReq extends PacketData{
	private int flag;
	private int aID;
	private int itID;
	private String alipayNum;
	private List<String> tCIDs;
	private String invtCode;
	
	public ActivityItemOperReq(){
    	this.setClassType(this.getClass().getName());
        this.setMsgID(4105);
    }
	
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getaID() {
		return aID;
	}
	public void setaID(int aID) {
		this.aID = aID;
	}
	
	public int getItID() {
		return itID;
	}
	public void setItID(int itID) {
		this.itID = itID;
	}
	
	public String getAlipayNum() {
		return alipayNum;
	}
	public void setAlipayNum(String alipayNum) {
		this.alipayNum = alipayNum;
	}
	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this message;
	 * it is null until settCIDs is called.
	 */
	public List<String> gettCIDs() {
		return tCIDs;
	}
	public void settCIDs(List<String> tCIDs) {
		this.tCIDs = tCIDs;
	}
	public String getInvtCode() {
		return invtCode;
	}
	public void setInvtCode(String invtCode) {
		this.invtCode = invtCode;
	}
	
}
