package d;

/** Sent by the server after a login: the login token to keep and the id token. */
public class LoginTokenRsp extends PacketData {

	public LoginTokenRsp() {
		setMsgID(16780033);
		setClassType(this.getClass().getName());
	}

	private String loginToken;

	private String idToken;

	public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public String getIdToken() {
		return idToken;
	}

	public void setIdToken(String idToken) {
		this.idToken = idToken;
	}
}
