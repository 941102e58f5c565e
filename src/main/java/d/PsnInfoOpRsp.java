/*
 * Personal-info operation reply, message ID 0x01000703, wrapping one result structure.
 */
package d;

import com.ralnevio.platform.mode.PsnInfoOpRtMode;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 个人资料操作回复  消息ID：0x01000703（16779011）
 *
 */
public class PsnInfoOpRsp extends PacketData{
	public PsnInfoOpRsp(){
		setClassType(getClass().getName());
		setMsgID(0x01000703);
	}
	private PsnInfoOpRtMode opRtMode;
	/**
	 * Serialized by Jackson under key c1; the setter belongs to the same property, so input uses
	 * c1 too.
	 */
	@JsonProperty("c1")
	public PsnInfoOpRtMode getOpRtMode() {
		return opRtMode;
	}
	public void setOpRtMode(PsnInfoOpRtMode opRtMode) {
		this.opRtMode = opRtMode;
	}
	
}
