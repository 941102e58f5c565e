/*
 * Diary visibility settings request, message ID 0x0107 (263), carrying four lists of target user
 * IDs (allowed, read, not yet read and not allowed) plus a flag that limits reading to followers
 * and likers. All four lists start as null, not empty, so a reader gets null for any list that was
 * never set.
 */
package d;

import java.util.List;

/**
 * 日记权限设置请求 消息ID：0x00000107（263）
 *
 */
public class PushDiaryAuthoritySetReq extends PacketData{
	/**
	 * 允许看那些（目标用户id）
	 */
	private List<Integer> allowUIDList;
	/**
	 * 暂时保持隐私状态的（目标用户id）
	 */
	private List<Integer> notReadUIDList;
	/**
	 * 不允许看的（目标用户id）
	 */
	private List<Integer> notAllowUIDList;
	/**
	 * 是否仅允许关注我，和，点赞过的人看的 标志
	 */
	private boolean couldAttOrLoveRead;
	
	public List<Integer> getAllowUIDList() {
		return allowUIDList;
	}
	public void setAllowUIDList(List<Integer> allowUIDList) {
		this.allowUIDList = allowUIDList;
	}
	/**
	 * Backed by readUIDList, which is declared further down; where a field sits in the class does
	 * not affect its accessors.
	 */
	public List<Integer> getReadUIDList() {
		return readUIDList;
	}
	public void setReadUIDList(List<Integer> readUIDList) {
		this.readUIDList = readUIDList;
	}
	/**
	 * 已读的
	 */
	private List<Integer> readUIDList;
	public PushDiaryAuthoritySetReq(){
		setClassType(getClass().getName());
		setMsgID((short)0x0107);
	}
	public boolean isCouldAttOrLoveRead() {
		return couldAttOrLoveRead;
	}
	public void setCouldAttOrLoveRead(boolean couldAttOrLoveRead) {
		this.couldAttOrLoveRead = couldAttOrLoveRead;
	}
	public List<Integer> getNotAllowUIDList() {
		return notAllowUIDList;
	}
	public void setNotAllowUIDList(List<Integer> notAllowUIDList) {
		this.notAllowUIDList = notAllowUIDList;
	}
	public List<Integer> getNotReadUIDList() {
		return notReadUIDList;
	}
	public void setNotReadUIDList(List<Integer> notReadUIDList) {
		this.notReadUIDList = notReadUIDList;
	}

	
}
