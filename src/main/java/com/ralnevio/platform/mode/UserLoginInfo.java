package com.ralnevio.platform.mode;

/**
 * What a login sends: the account by uid, email, login name or phone number (loginType 1 to 4),
 * the password or a saved login token, and the device mac.
 */
public class UserLoginInfo {

	private int uid;

	private String email;

	private String loginName;

	private String phNum;

	private int loginType;

	private String psw;

	private String loginToken;

	private String mac;

	private int macType;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPhNum() {
		return phNum;
	}

	public void setPhNum(String phNum) {
		this.phNum = phNum;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getPsw() {
		return psw;
	}

	public void setPsw(String psw) {
		this.psw = psw;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public int getMacType() {
		return macType;
	}

	public void setMacType(int macType) {
		this.macType = macType;
	}
}
