/*
 * Base class the messages extend, holding the header fields they share. Subclass constructors set
 * classType to getClass().getName(), for example d.MsgAckReq, and set msgID to their own code.
 * chanceAppID, uid and sn default to 0 until set.
 */
package d;

public class PacketData {

	private int chanceAppID;
	private String classType;
	private int msgID;
	private int uid;
	private long sn;

	public int getChanceAppID() {
		return chanceAppID;
	}

	public void setChanceAppID(int chanceAppID) {
		this.chanceAppID = chanceAppID;
	}

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	 public int getMsgID() {
		return msgID;
	}

	public void setMsgID(int msgID) {
		this.msgID = msgID;
	}


	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public long getSn() {
		return sn;
	}

	public void setSn(long sn) {
		this.sn = sn;
	}

}
