/*
 * Paging request with message ID 3843 for the records between selfCID and targetCID. total gives
 * how many records the client wants. The oldest record the client already has is named by the pair
 * oldestMeetMemorySelfCID and oldestMeetMemorySerNum. Every field is an int that defaults to 0.
 */
package d;

//下载见面纪念信息请求
public class MeetMemoryDownReq extends PacketData {

	public MeetMemoryDownReq() {
		setClassType(this.getClass().getName());
		setMsgID(3843);
	}

	private int selfCID;
	private int targetCID;
	/** 客户端请求条数 */
	private int total;
	/** 最老的见面纪念selfCID */
	private int oldestMeetMemorySelfCID;
	/** 最老的见面纪念serNum */
	private int oldestMeetMemorySerNum;
	/**
	 * A plain int with no fixed set of values in this class; it defaults to 0.
	 */
	private int flag;

	public int getSelfCID() {
		return selfCID;
	}

	public void setSelfCID(int selfCID) {
		this.selfCID = selfCID;
	}

	public int getTargetCID() {
		return targetCID;
	}

	public void setTargetCID(int targetCID) {
		this.targetCID = targetCID;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getOldestMeetMemorySelfCID() {
		return oldestMeetMemorySelfCID;
	}

	public void setOldestMeetMemorySelfCID(int oldestMeetMemorySelfCID) {
		this.oldestMeetMemorySelfCID = oldestMeetMemorySelfCID;
	}

	public int getOldestMeetMemorySerNum() {
		return oldestMeetMemorySerNum;
	}

	public void setOldestMeetMemorySerNum(int oldestMeetMemorySerNum) {
		this.oldestMeetMemorySerNum = oldestMeetMemorySerNum;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	
}
