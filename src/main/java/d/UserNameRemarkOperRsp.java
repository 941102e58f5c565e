/*
 * Response packet reporting one boolean operation result, false until set, with a message ID
 * chosen by the caller.
 */
package d;

public class UserNameRemarkOperRsp extends PacketData {

	/**
	 * Leaves the class type and message ID at the PacketData defaults.
	 */
	public UserNameRemarkOperRsp() {
	}

	public UserNameRemarkOperRsp(int msgID) {
		setClassType(getClass().getName());
		setMsgID(msgID);
	}
	
	private boolean operResult;

	public boolean isOperResult() {
		return operResult;
	}

	public void setOperResult(boolean operResult) {
		this.operResult = operResult;
	}
	
}
