/*
 * Paging request for a feed download, sent with message ID 769. The client names which page it
 * wants through offset, total and the ID of the oldest item it already holds, plus relation and
 * world types. uidList starts as an empty ArrayList, so callers can add to it without a null
 * check.
 */
package d;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

//下载好友动态请求
public class FreshNewsDownloadReq extends PacketData {

	private boolean isDownMultUserSigItem;
	/**
	 * Starts empty rather than null; setUidList swaps in the caller's list instead of copying it.
	 */
	private List<Integer> uidList = new ArrayList<Integer>();
	private int offset;
	private int total;
	private long oldestFreshNewsID;
	@JsonIgnore
	private long oldestFreshNewsTime;
	private int relationType;
	private int worldType;

	public FreshNewsDownloadReq() {
		setClassType(this.getClass().getName());
		setMsgID(769);
	}

	public boolean isDownMultUserSigItem() {
		return isDownMultUserSigItem;
	}

	public void setDownMultUserSigItem(boolean isDownMultUserSigItem) {
		this.isDownMultUserSigItem = isDownMultUserSigItem;
	}

	public java.util.List<Integer> getUidList() {
		return uidList;
	}

	public void setUidList(java.util.List<Integer> uidList) {
		this.uidList = uidList;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public long getOldestFreshNewsID() {
		return oldestFreshNewsID;
	}

	public void setOldestFreshNewsID(long oldestFreshNewsID) {
		this.oldestFreshNewsID = oldestFreshNewsID;
	}

	public long getOldestFreshNewsTime() {
		return oldestFreshNewsTime;
	}

	public void setOldestFreshNewsTime(long oldestFreshNewsTime) {
		this.oldestFreshNewsTime = oldestFreshNewsTime;
	}

	public int getRelationType() {
		return relationType;
	}

	public void setRelationType(int relationType) {
		this.relationType = relationType;
	}

	public int getWorldType() {
		return worldType;
	}

	public void setWorldType(int worldType) {
		this.worldType = worldType;
	}

	
}
