/*
 * Request to authenticate a team member's role, message ID 245, carrying only the member ID under
 * Jackson key c1.
 */
package d;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 人物鉴权请求
 * 
 */
public class DownRoleAuthReq extends PacketData {

	private int tCID; // 团队成员ID

	public DownRoleAuthReq() {
		setClassType(getClass().getName());
		setMsgID(245);
	}

	@JsonProperty("c1")
	public int gettCID() {
		return tCID;
	}

	public void settCID(int tCID) {
		this.tCID = tCID;
	}

}
