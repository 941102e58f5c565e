/*
 * Upgrade check request, message ID 4108, sending the client's current version code.
 */
package d;

/**
 * 小y分享软件升级请求
 * 
 */
public class EyeshareVerCheckReq extends PacketData {

	private int curVCode;// 当前版本号

	public EyeshareVerCheckReq() {
		setClassType(getClass().getName());
		setMsgID(4108);
	}

	public int getCurVCode() {
		return curVCode;
	}

	public void setCurVCode(int curVCode) {
		this.curVCode = curVCode;
	}

}
