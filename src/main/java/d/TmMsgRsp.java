/*
 * Reply to the cooperation message operation, message ID 0x01001104, carrying the same message
 * structure type as the request, again under JSON key c1.
 */
package d;

import com.ralnevio.platform.mode.TmMsgMode;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 协同消息操作回复 消息ID:0x01001104(16781572)
 * @see 协同消息操作:0x00001104(4356)
 * 
 *
 */
public class TmMsgRsp extends PacketData{
	public TmMsgRsp(){
		setClassType(getClass().getName());
		setMsgID(0x01001104);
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
