/*
 * Cooperation operation notice, message ID 0x01001102, one above the direct reply 0x01001101,
 * carrying the same operation structure type as the request under key c1.
 */
package d;

import com.ralnevio.platform.mode.TmOpMode;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 协同操作操作通知回复 消息ID：0x01001102(16781570)
 * @see 协同操作请求:0x00001101(4353)
 *
 */
public class TmOpNtRsp extends PacketData{
	public TmOpNtRsp(){
		setClassType(getClass().getName());
		setMsgID(0x01001102);
	}
	/**
	 * 协同操作通用结构体 TmOpMode
	 */
	private TmOpMode tmOpMode;
	@JsonProperty("c1")
	public TmOpMode getTmOpMode() {
		return tmOpMode;
	}
	public void setTmOpMode(TmOpMode tmOpMode) {
		this.tmOpMode = tmOpMode;
	}


}
