/*
 * Request uploading a list of AttLoveReadAuthMode entries. It starts with an empty ArrayList, and
 * the getter returns the live list, so callers can add to it directly.
 */
package d;

import com.ralnevio.platform.mode.AttLoveReadAuthMode;

import java.util.ArrayList;
import java.util.List;

public class AttLoveReadAuthUploadReq extends PacketData{
	private List<AttLoveReadAuthMode> authModes = new ArrayList<AttLoveReadAuthMode>();

	public AttLoveReadAuthUploadReq() {
		this.setClassType(this.getClass().getName());
        this.setMsgID(4101);
	}

	public List<AttLoveReadAuthMode> getAuthModes() {
		return authModes;
	}

	public void setAuthModes(List<AttLoveReadAuthMode> authModes) {
		this.authModes = authModes;
	}

}
