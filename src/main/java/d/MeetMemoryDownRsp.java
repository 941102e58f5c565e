package d;

import com.ralnevio.platform.mode.MeetMemoryMode;

/** The reply to a meet memory download: the memories, the request flag and an error code. */
public class MeetMemoryDownRsp extends PacketData {

	public MeetMemoryDownRsp() {
		setMsgID(16781059);
		setClassType(this.getClass().getName());
	}

	private java.util.List<MeetMemoryMode> modes = new java.util.ArrayList<MeetMemoryMode>();

	private int flag;

	private int errorCode;

	public java.util.List<MeetMemoryMode> getModes() {
		return modes;
	}

	public void setModes(java.util.List<MeetMemoryMode> modes) {
		this.modes = modes;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
