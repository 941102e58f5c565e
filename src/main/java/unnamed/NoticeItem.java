/*
 * Data holder for one team notice. It carries sender, team and channel ids and names, message
 * type, unread count, content, images and flags as public fields, with no logic of its own.
 */
package unnamed;

import java.util.List;

/**
 * 组织通知记录对象
 */
public final class NoticeItem {
	public String remark;
	/**
	 * 发送者名称
	 */
	public String senderName;

	/**
	 * 组织ID
	 */
	public int tmId;

	/**
	 * 组织通道ID
	 */
	public int tcId;

	/**
	 * 组织创建时间
	 */
	public int createTime;

	/**
	 * 消息类型
	 */
	public int type;
	/**
	 * 组织通道Name
	 */
	public String tcName;
	/**
	 * 该条未读消息数
	 */
	public int count;
	public String url;

	public String avatarUrl;

	public int tmRole;
	public List<String> images;
	public String content;
	public String title;
	public int status;
	public boolean isRead;

	/**
	 * 是否已选定
	 */
	public boolean selected = false;

	/**
	 * Set by outside code; nothing in this class derives it from the other fields.
	 */
	public boolean isOwner;
}
