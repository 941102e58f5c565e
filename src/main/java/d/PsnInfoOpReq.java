/*
 * Personal-info operation request, message ID 0x0703, wrapping one operation structure.
 */
package d;

import com.ralnevio.platform.mode.PsnInfoOpMode;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 *  个人资料操作请求  消息ID：0x00000703（1795）
 *
 */
public class PsnInfoOpReq extends PacketData{
	public PsnInfoOpReq(){
		setClassType(getClass().getName());
		setMsgID((short)0x0703);
	}
	/**
	 * 个人资料操作结构体 PsnInfoOpMode
	 */
	private PsnInfoOpMode opMode;
	/**
	 * Jackson writes and reads this property under the key c1 rather than opMode.
	 */
	@JsonProperty("c1")
	public PsnInfoOpMode getOpMode() {
		return opMode;
	}
	public void setOpMode(PsnInfoOpMode opMode) {
		this.opMode = opMode;
	}


}
