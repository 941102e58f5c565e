/*
 * Request packet naming one target user ID, an int that reads 0 until set.
 */
package d;

public class VisitMainPageReq extends PacketData {

	public VisitMainPageReq() {
		super();
		setClassType(getClass().getName());
		setMsgID(1281);
	}
	
	private int targetUID;

	public int getTargetUID() {
		return targetUID;
	}

	public void setTargetUID(int targetUID) {
		this.targetUID = targetUID;
	}
	
}
