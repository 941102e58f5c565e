/*
 * Reply to the accept-or-reject request, message ID 0x01001109, returning the same invitation
 * structure type as the request, but under JSON key c1 instead of the request's c2.
 */
package d;

import com.ralnevio.platform.mode.ApyForOrBeInvtJnTmMode;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 *  接受或拒绝协同邀请或者申请信息回复 消息ID:0x01001109(16781577)
 * @see 接受或拒绝协同邀请或者申请:0x00001109(4361)
 *
 */
public class TmHandBeInvtOrApyNtRsp extends PacketData{
	public TmHandBeInvtOrApyNtRsp(){
		setClassType(getClass().getName());
		setMsgID(0x01001109);
	}
	/**
	 * 接受或拒绝协同邀请或者申请回复结构体 ApyForOrBeInvtJnTmMode
	 */
	private ApyForOrBeInvtJnTmMode mode;
	@JsonProperty("c1")
	public ApyForOrBeInvtJnTmMode getMode() {
		return mode;
	}

	public void setMode(ApyForOrBeInvtJnTmMode mode) {
		this.mode = mode;
	}

}
