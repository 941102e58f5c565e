/*
 * Cooperation message operation request, message ID 0x1104 (4356), carrying one message structure
 * under JSON key c1; the reply uses the same structure type.
 */
package d;

import com.ralnevio.platform.mode.TmMsgMode;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 协同消息操作请求 消息ID:0x00001104(4356)
 * @see 协同消息操作:0x00001104(4356)
 *
 */
public class TmMsgReq extends PacketData{
	public TmMsgReq(){
		setClassType(getClass().getName());
		setMsgID((short)0x1104);
	}
	/**
	 * 协同消息操作结构体 TmMsgMode
	 */
	private TmMsgMode tmMsgMode;
	@JsonProperty("c1")
	public TmMsgMode getTmMsgMode() {
		return tmMsgMode;
	}
	public void setTmMsgMode(TmMsgMode tmMsgMode) {
		this.tmMsgMode = tmMsgMode;
	}


}
