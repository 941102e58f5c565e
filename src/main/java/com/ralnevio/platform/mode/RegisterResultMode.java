package com.ralnevio.platform.mode;

/**
 * The reply to a registration: code 0 on success, when the reason holds the new user id;
 * otherwise the code and reason of the refusal.
 */
public class RegisterResultMode {

	private int resultCode;

	private String resultReason;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultReason() {
		return resultReason;
	}

	public void setResultReason(String resultReason) {
		this.resultReason = resultReason;
	}
}
