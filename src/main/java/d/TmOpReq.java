/*
 * Cooperation operation request, message ID 0x1101 (4353), carrying one operation structure that
 * is exchanged under JSON key c1 and is null until set.
 */
package d;

import com.ralnevio.platform.mode.TmOpMode;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 协同操作操作请求 消息ID：0x00001101(4353)
 * @see 协同操作请求:0x00001101(4353)
 *
 */
public class TmOpReq extends PacketData{
	public TmOpReq(){
		setClassType(getClass().getName());
		setMsgID((short)0x1101);
	}
	/**
	 * 协同操作结构体  TmOpMode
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
