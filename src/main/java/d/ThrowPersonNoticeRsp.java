/*
 * Notice of a personal drop-package event, message ID 0x01001003, carrying one ThrowPersonMode
 * structure that remains null until set.
 */
package d;

import com.ralnevio.platform.mode.ThrowPersonMode;

/**
 * 个人丢包主动通知  消息ID：0x01001003（16781315）
 * @see ThrowPersonMode
 *
 */
public class ThrowPersonNoticeRsp extends PacketData{
	public ThrowPersonNoticeRsp(){
		setClassType(getClass().getName());
		setMsgID(0x01001003);
	}
	private ThrowPersonMode throwPersonMode;

	public ThrowPersonMode getThrowPersonMode() {
		return throwPersonMode;
	}

	public void setThrowPersonMode(ThrowPersonMode throwPersonMode) {
		this.throwPersonMode = throwPersonMode;
	}

}
