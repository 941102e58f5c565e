/*
 * Request packet for team queries, message ID 4357. dFlag selects the query, and the other fields
 * supply its parameters: team, member, former owner, target member, keyword, tag, count and page.
 * Each getter maps its field to a Jackson key from c1 to c9 in declaration order, and the setters
 * share those keys.
 */
package d;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 团队设置自查询请求
 *
 */
public class DownTmReq extends PacketData {

	private int dFlag; // 查询标识
	private int tmID; // 团队编号
	private int tcID; // 成员编号(团队成员ID)
	private int oldID; // 老责任人团队成员ID
	private int total; // 总共请求数目
	private int tgCID; // 玩法针对的成员
	/**
	 * keyWord and tmTag are the only reference fields, so they are null when unset while the int
	 * fields default to 0.
	 */
	private String keyWord; // 查找匹配信息
	private String tmTag; // 搜索的团队标签
	private int pageSerNum; // 返回的数据中排在第几页

	public DownTmReq() {

		// The super. prefix changes nothing while this class does not override setClassType;
		// getClass() still names the runtime class.
		super.setClassType(getClass().getName());
		setMsgID(4357);
	}

	@JsonProperty("c1")
	public int getdFlag() {
		return dFlag;
	}

	public void setdFlag(int dFlag) {
		this.dFlag = dFlag;
	}

	@JsonProperty("c2")
	public int getTmID() {
		return tmID;
	}

	public void setTmID(int tmID) {
		this.tmID = tmID;
	}

	@JsonProperty("c3")
	public int getTcID() {
		return tcID;
	}

	public void setTcID(int tcID) {
		this.tcID = tcID;
	}

	@JsonProperty("c4")
	public int getOldID() {
		return oldID;
	}

	public void setOldID(int oldID) {
		this.oldID = oldID;
	}

	@JsonProperty("c5")
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@JsonProperty("c6")
	public int getTgCID() {
		return tgCID;
	}

	public void setTgCID(int tgCID) {
		this.tgCID = tgCID;
	}

	@JsonProperty("c7")
	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	@JsonProperty("c8")
	public String getTmTag() {
		return tmTag;
	}

	public void setTmTag(String tmTag) {
		this.tmTag = tmTag;
	}

	@JsonProperty("c9")
	public int getPageSerNum() {
		return pageSerNum;
	}

	public void setPageSerNum(int pageSerNum) {
		this.pageSerNum = pageSerNum;
	}

}
