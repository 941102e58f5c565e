/*
 * Response holding a list of AttLoveReadAuthMode entries. The list starts as an empty ArrayList,
 * so getAuthModes returns null only after setAuthModes(null).
 */
package d;

import com.ralnevio.platform.mode.AttLoveReadAuthMode;

import java.util.ArrayList;
import java.util.List;

public class AttLoveReadAuthDownRsp extends PacketData{
	private List<AttLoveReadAuthMode> authModes = new ArrayList<AttLoveReadAuthMode>();
	
	public AttLoveReadAuthDownRsp() {
		this.setClassType(this.getClass().getName());
        this.setMsgID(16781318);
	}

	public List<AttLoveReadAuthMode> getAuthModes() {
		return authModes;
	}

	public void setAuthModes(List<AttLoveReadAuthMode> authModes) {
		this.authModes = authModes;
	}
	
}
