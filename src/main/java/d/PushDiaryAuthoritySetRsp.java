/*
 * Reply to the diary visibility request, message ID 0x01000107, holding only whether the settings
 * were applied; the bean property is named setSuc.
 */
package d;

/**
 * 日记权限设置回复 消息ID:0x01000107(16777479)
 *
 */
public class PushDiaryAuthoritySetRsp extends PacketData{
	/**
	 * 设置是否成功
	 */
	private boolean isSetSuc;
	public PushDiaryAuthoritySetRsp(){
		setClassType(getClass().getName());
		setMsgID(0x01000107);
	}
	public boolean isSetSuc() {
		return isSetSuc;
	}
	public void setSetSuc(boolean isSetSuc) {
		this.isSetSuc = isSetSuc;
	}

	
}
