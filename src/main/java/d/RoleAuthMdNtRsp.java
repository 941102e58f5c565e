/*
 * Notification that a role's assigned permissions changed, message ID 0x010000F6, carrying one
 * permission structure.
 */
package d;

import com.ralnevio.platform.mode.RoleAuthInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 角色制定权限发生变化回复通知:0x010000F6(16777462)
 * @see com.ralnevio.platform.mode.RoleAuthInfo
 *
 */
public class RoleAuthMdNtRsp extends PacketData {
	public RoleAuthMdNtRsp(){
		setClassType(getClass().getName());
		setMsgID(0x010000F6);
	}
	/**
	 * 权限结构体 RoleAuthInfo
	 */
	private RoleAuthInfo authInfo;

	/**
	 * The structure travels under the JSON key c1 in both directions.
	 */
	@JsonProperty("c1")
	public RoleAuthInfo getAuthInfo() {
		return authInfo;
	}

	public void setAuthInfo(RoleAuthInfo authInfo) {
		this.authInfo = authInfo;
	}

}
