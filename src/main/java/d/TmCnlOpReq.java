/*
 * Cancel-cooperation request, message ID 0x1106 (4358), carrying one cancel structure that is
 * exchanged under the JSON key c1 and stays null until set.
 */
package d;

import com.ralnevio.platform.mode.TmCnlOpMode;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 取消协同操作请求 消息ID:0x00001106(4358)
 * @see 取消协同操作:0x00001106(4358)
 *
 */
public class TmCnlOpReq extends PacketData{
	public TmCnlOpReq(){
		setClassType(getClass().getName());
		setMsgID((short)0x1106);
	}
	/**
	 * 取消协同操作请求结构体 TmCnlOpMode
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
