/*
 * Response holding one RoleAuthInfo under Jackson key c1, message ID 16777461 (245 plus 16777216);
 * null until setAuthInfo runs.
 */
package d;

import com.ralnevio.platform.mode.RoleAuthInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 人物鉴权返回
 * 
 */
public class DownRoleAuthRsp extends PacketData {

	private RoleAuthInfo authInfo;

	public DownRoleAuthRsp() {
		setClassType(getClass().getName());
		setMsgID(16777461);
	}

	@JsonProperty("c1")
	public RoleAuthInfo getAuthInfo() {
		return authInfo;
	}

	public void setAuthInfo(RoleAuthInfo authInfo) {
		this.authInfo = authInfo;
	}

}
