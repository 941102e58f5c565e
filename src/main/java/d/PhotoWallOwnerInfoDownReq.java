/*
 * Request for the album-owner info of one target user, stamped with message ID 0x0E06 (3590) at
 * construction.
 */
package d;

/**
 * 拉取目标用户的相册拥有者信息 消息ID:0x00000E06(3590)
 *
 */
public class PhotoWallOwnerInfoDownReq extends PacketData{
	public PhotoWallOwnerInfoDownReq(){
		 setMsgID((short)0x0E06);
		 setClassType(getClass().getName());
	}

	/**
	 * 目标用户id(也就是相册拥有者)
	 */
	private int targetUID;
	public int getTargetUID() {
		return targetUID;
	}
	public void setTargetUID(int targetUID) {
		this.targetUID = targetUID;
	}

}
