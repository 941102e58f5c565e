/*
 * Reply with message ID 16779010 that reports the outcome as one int, modifyFlag, which defaults
 * to 0.
 */
package d;

//修改密码返回
public class ModifyPasswdRsp extends PacketData {
	public ModifyPasswdRsp() {
		setClassType(this.getClass().getName());
		setMsgID(16779010);
	}
	private int modifyFlag;

	public int getModifyFlag() {
		return modifyFlag;
	}

	public void setModifyFlag(int modifyFlag) {
		this.modifyFlag = modifyFlag;
	}
	
}
