/*
 * Album operation request holding a list of time-ID strings and a target user ID; the message ID
 * is passed in, so one class serves several operations.
 */
package d;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册操作请求  
 *
 */
public class PhotoWallOperReq extends PacketData{
	/**
	 * Leaves class type and message ID unset; only the int constructor fills them.
	 */
	public PhotoWallOperReq(){}
	public PhotoWallOperReq(int msgId){
		setClassType(getClass().getName());
		setMsgID(msgId);
	}
	/**
	 * 照片时间ID列表
	 * 删除时填要删除的ID
	 * 点赞或订阅填要点赞或订阅的目标
	 */
	private List<String> cidList = new ArrayList<String>();
	/**
	 * 操作涉及到的目标用户的ID 
	 */
	private int targetUID;
	/**
	 * 照片时间ID列表
	 */
	public List<String> getCidList() {
		return cidList;
	}
	public void setCidList(List<String> cidList) {
		this.cidList = cidList;
	}
	/**
	 * 操作涉及到的目标用户的ID
	 */
	public int getTargetUID() {
		return targetUID;
	}
	public void setTargetUID(int targetUID) {
		this.targetUID = targetUID;
	}

}
