/*
 * Request that wraps one MeetMemoryMode. The caller gives the message ID, so one class can cover
 * several operations.
 */
package d;

import com.ralnevio.platform.mode.MeetMemoryMode;

//见面纪念操作请求
public class MeetMemoryOperReq extends PacketData {

	/**
	 * Sets neither classType nor msgID, so both stay null and 0.
	 */
	public MeetMemoryOperReq() {

	}

	public MeetMemoryOperReq(int msgID) {
		setClassType(this.getClass().getName());
		setMsgID(msgID);
	}

	private MeetMemoryMode meetMemoryMode = null;

	public MeetMemoryMode getMeetMemoryMode() {
		return meetMemoryMode;
	}

	public void setMeetMemoryMode(MeetMemoryMode meetMemoryMode) {
		this.meetMemoryMode = meetMemoryMode;
	}

	
}
