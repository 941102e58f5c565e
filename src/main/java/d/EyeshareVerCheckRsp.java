/*
 * Upgrade check reply holding one EyeshareVerInfo, message ID 16781324 (4108 plus 16777216); the
 * field is null until set.
 */
package d;

import com.ralnevio.platform.mode.EyeshareVerInfo;

/**
 * 小y分享软件升级返回
 * 
 */
public class EyeshareVerCheckRsp extends PacketData {

	private EyeshareVerInfo eyeshareVerInfo;

	public EyeshareVerCheckRsp() {
		setClassType(getClass().getName());
		setMsgID(16781324);
	}

	public EyeshareVerInfo getEyeshareVerInfo() {
		return eyeshareVerInfo;
	}

	public void setEyeshareVerInfo(EyeshareVerInfo eyeshareVerInfo) {
		this.eyeshareVerInfo = eyeshareVerInfo;
	}

}
