/*
 * Cancel-cooperation reply, message ID 0x01001106, the request ID 0x1106 plus 0x01000000, carrying
 * a result structure exchanged under JSON key c1.
 */
package d;

import com.ralnevio.platform.mode.TmCnlOpRtMode;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 取消协同操作回复 消息ID:0x01001106(16781574)
 * @see 取消协同操作:0x00001106(4358)
 *
 */
public class TmCnlOpRsp extends PacketData{

	public TmCnlOpRsp(){
		setClassType(getClass().getName());
		setMsgID(0x01001106);
	}
	/**
	 * 取消协同操作回复结构体 TmCnlOpRtMode
	 */
	private TmCnlOpRtMode tcrMode;
	@JsonProperty("c1")
	public TmCnlOpRtMode getTcrMode() {
		return tcrMode;
	}
	public void setTcrMode(TmCnlOpRtMode tcrMode) {
		this.tcrMode = tcrMode;
	}

}
