/*
 * Request to accept or reject a cooperation invitation or application, message ID 0x1109 (4361),
 * sending the decision together with the invitation structure.
 */
package d;

import com.ralnevio.platform.mode.ApyForOrBeInvtJnTmMode;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 点击接受协同邀请或者申请信息  消息ID:0x00001109(4361) 
 * @see 接受或拒绝协同邀请或者申请:0x00001109(4361)
 *
 */
public class TmHandBeInvtOrApyNtReq extends PacketData{
	public TmHandBeInvtOrApyNtReq(){
		setClassType(getClass().getName());
		setMsgID((short)0x1109);
	}
	/**
	 * 是否同意 true-同意 false-不同意
	 */
	private boolean agree;
	/**
	 * 接受或拒绝协同邀请或者申请请求结构体 ApyForOrBeInvtJnTmMode
	 */
	private ApyForOrBeInvtJnTmMode mode;
	/**
	 * The decision is keyed c1 and the structure c2; when Jackson reads input with no c1, agree
	 * keeps its default false, which means reject.
	 */
	@JsonProperty("c1")
	public boolean isAgree() {
		return agree;
	}
	public void setAgree(boolean agree) {
		this.agree = agree;
	}
	@JsonProperty("c2")
	public ApyForOrBeInvtJnTmMode getMode() {
		return mode;
	}
	public void setMode(ApyForOrBeInvtJnTmMode mode) {
		this.mode = mode;
	}


}
