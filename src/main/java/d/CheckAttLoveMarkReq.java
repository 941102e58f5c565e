/*
 * Request holding a target user's int ID and an int flag, both 0 until set, with a fixed message
 * ID assigned at construction.
 */
package d;

public class CheckAttLoveMarkReq extends PacketData{
	private int targetUID;
	private int flag;
	
	public CheckAttLoveMarkReq(){
    	this.setClassType(this.getClass().getName());
        this.setMsgID(4100);
    }

	public int getTargetUID() {
		return targetUID;
	}

	public void setTargetUID(int targetUID) {
		this.targetUID = targetUID;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
	
}
