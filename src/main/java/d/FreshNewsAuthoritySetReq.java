/*
 * Request with message ID 770 that holds privacy settings as four UID lists and one boolean. The
 * constructor sets the ID and the class name. All four lists start null, so any list the sender
 * does not set is sent as null.
 */
package d;

import java.util.List;

//好友动态隐私设置请求
public class FreshNewsAuthoritySetReq extends PacketData {

	/**
	 * These two lists are kept apart from the notAllow and notRead lists below, and nothing here
	 * stops one UID from appearing in both an allow list and a not-allow list.
	 */
	private List<Integer> allowUIDList;
	private List<Integer> readUIDList;

	public List<Integer> getAllowUIDList() {
		return allowUIDList;
	}

	public void setAllowUIDList(List<Integer> allowUIDList) {
		this.allowUIDList = allowUIDList;
	}

	public List<Integer> getReadUIDList() {
		return readUIDList;
	}

	public void setReadUIDList(List<Integer> readUIDList) {
		this.readUIDList = readUIDList;
	}

	public FreshNewsAuthoritySetReq() {
		setClassType(this.getClass().getName());
		setMsgID(770);
	}

	// 是否允许关注及喜欢用户看日志
	private boolean couldAttOrLoveRead;
	// 不允许获取朋友圈的用户
	private java.util.List<Integer> notAllowUIDList;

	public boolean isCouldAttOrLoveRead() {
		return couldAttOrLoveRead;
	}

	public void setCouldAttOrLoveRead(boolean couldAttOrLoveRead) {
		this.couldAttOrLoveRead = couldAttOrLoveRead;
	}

	public java.util.List<Integer> getNotAllowUIDList() {
		return notAllowUIDList;
	}

	public void setNotAllowUIDList(java.util.List<Integer> notAllowUIDList) {
		this.notAllowUIDList = notAllowUIDList;
	}

	// 不允许查看指定日志的用户
	private java.util.List<Integer> notReadUIDList;

	public java.util.List<Integer> getNotReadUIDList() {
		return notReadUIDList;
	}

	public void setNotReadUIDList(java.util.List<Integer> notReadUIDList) {
		this.notReadUIDList = notReadUIDList;
	};

	
}
