/*
 * Reply with a caller-chosen message ID that gives a success flag and a PhotoWallSubscriberMode,
 * which is null until set.
 */
package d;

import com.ralnevio.platform.mode.PhotoWallSubscriberMode;

//照片墙订阅操作返回
public class PhotoWallByOperRsp extends PacketData {
	/**
	 * Leaves classType null and msgID 0; only the int constructor sets them.
	 */
	public PhotoWallByOperRsp() {
		
	}

	public PhotoWallByOperRsp(int msgID) {
		setClassType(this.getClass().getName());
		setMsgID(msgID);
	}

	private boolean isSuc;
	private PhotoWallSubscriberMode byMode;

	public boolean isSuc() {
		return isSuc;
	}

	public void setSuc(boolean isSuc) {
		this.isSuc = isSuc;
	}

	public PhotoWallSubscriberMode getByMode() {
		return byMode;
	}

	public void setByMode(PhotoWallSubscriberMode byMode) {
		this.byMode = byMode;
	}

	
}
