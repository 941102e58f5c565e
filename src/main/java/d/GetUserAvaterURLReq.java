/*
 * Request with message ID 1793 that names, by int UID, the user whose avatar address is wanted.
 */
package d;

//请求用户头像地址
public class GetUserAvaterURLReq extends PacketData {
	public GetUserAvaterURLReq() {
		setClassType(this.getClass().getName());
		setMsgID(1793);
	}

	/**要获取头像的用户*/
	private int targetUID;

	public int getTargetUID() {
		return targetUID;
	}


	public void setTargetUID(int targetUID) {
		this.targetUID = targetUID;
	}
	
}
