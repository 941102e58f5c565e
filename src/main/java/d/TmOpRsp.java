/*
 * Direct reply to the cooperation operation, message ID 0x01001101, carrying a result structure
 * under key c1, which differs from the operation structure the notice carries.
 */
package d;

import com.ralnevio.platform.mode.TmOpRtMode;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 协同操作操作回复 消息ID：0x01001101(16781569)
 * @see 协同操作请求:0x00001101(4353)
 *
 */
public class TmOpRsp extends PacketData{
	public TmOpRsp(){
		setClassType(getClass().getName());
		setMsgID(0x01001101);
	}
	/**
	 * 协同操作返回结构体 TmOpRtMode
	 */
	private TmOpRtMode tmOpRtMode;
	@JsonProperty("c1")
	public TmOpRtMode getTmOpRtMode() {
		return tmOpRtMode;
	}
	public void setTmOpRtMode(TmOpRtMode tmOpRtMode) {
		this.tmOpRtMode = tmOpRtMode;
	}


}
