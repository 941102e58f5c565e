/*
 * Message with a fixed ID that carries one int flag, which stays 0 unless it is set.
 */
package d;

//收到被强制登出的通知
public class ForceLoginOutRsp extends PacketData {
	public ForceLoginOutRsp() {
		setClassType(this.getClass().getName());
		setMsgID(16779777);
	}

	private int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	
}
