/*
 * Reply to the owner-info request carrying one subscriber structure under message ID 0x01000E06,
 * the request ID 0x0E06 plus 0x01000000; the structure stays null until set.
 */
package d;

import com.ralnevio.platform.mode.PhotoWallSubscriberMode;

/**
 * 拉取相册拥有者信息回复 消息ID:0x01000E06(16780806)
 *
 */
public class PhotoWallOwnerInfoDownRsp extends PacketData{
	public PhotoWallOwnerInfoDownRsp(){
		setMsgID(0x01000E06);
		setClassType(getClass().getName());
	}
	/**
	 * 回客户端 订阅结构体
	 * @see PhotoWallSubscriberMode
	 */
	private PhotoWallSubscriberMode mode;
	public PhotoWallSubscriberMode getMode() {
		return mode;
	}
	public void setMode(PhotoWallSubscriberMode mode) {
		this.mode = mode;
	}

}
