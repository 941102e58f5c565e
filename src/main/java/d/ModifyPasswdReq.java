package d;

/** Changes the password from the old one to the new one. */
public class ModifyPasswdReq extends PacketData {

	public ModifyPasswdReq() {
		setMsgID(1794);
		setClassType(this.getClass().getName());
	}

	private String oldPasswd;

	private String newPasswd;

	public String getOldPasswd() {
		return oldPasswd;
	}

	public void setOldPasswd(String oldPasswd) {
		this.oldPasswd = oldPasswd;
	}

	public String getNewPasswd() {
		return newPasswd;
	}

	public void setNewPasswd(String newPasswd) {
		this.newPasswd = newPasswd;
	}
}
