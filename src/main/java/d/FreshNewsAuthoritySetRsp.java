/*
 * Reply with one success flag. Jackson treats the isSetSuc getter and the setSetSuc setter as a
 * single property named setSuc.
 */
package d;

//好友动态隐私设置返回
public class FreshNewsAuthoritySetRsp extends PacketData {

	public FreshNewsAuthoritySetRsp() {
		setClassType(this.getClass().getName());
		setMsgID(16777986);
	}

	private boolean isSetSuc;

	public boolean isSetSuc() {
		return isSetSuc;
	}

	public void setSetSuc(boolean isSetSuc) {
		this.isSetSuc = isSetSuc;
	};

	
}
