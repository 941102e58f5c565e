/*
 * Notice of a cancelled cooperation operation, message ID 0x01001107, one above the cancel reply
 * 0x01001106, carrying one cancel structure under JSON key c1.
 */
package d;

import com.ralnevio.platform.mode.TmCnlOpMode;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 取消协同操作通知 消息ID:0x01001107(16781575)
 * @see 取消协同操作:0x00001106(4358)
 *
 */
public class TmCnlOpNtRsp extends PacketData{
	public TmCnlOpNtRsp(){
		setClassType(getClass().getName());
		setMsgID(0x01001107);
	}
	/**
	 * 取消协同操作通知结构体 TmCnlOpMode
	 */
	private TmCnlOpMode tcMode;

	@JsonProperty("c1")
	public TmCnlOpMode getTcMode() {
		return tcMode;
	}

	public void setTcMode(TmCnlOpMode tcMode) {
		this.tcMode = tcMode;
	}
	
}
