/*
 * Reply to a caller-chosen message ID that gives a success flag and an int serial number, which
 * default to false and 0.
 */
package d;

//见面纪念操作返回
public class MeetMemoryOperRsp extends PacketData {

	public MeetMemoryOperRsp() {

	}

	public MeetMemoryOperRsp(int msgID) {
		setClassType(this.getClass().getName());
		setMsgID(msgID);
	}

	private boolean isSuc;
	private int serNum;

	public boolean isSuc() {
		return isSuc;
	}

	public void setSuc(boolean isSuc) {
		this.isSuc = isSuc;
	}

	public int getSerNum() {
		return serNum;
	}

	public void setSerNum(int serNum) {
		this.serNum = serNum;
	}

	
}
