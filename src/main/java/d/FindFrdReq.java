/*
 * Friend search request, message ID 1538: flag picks the kind of query and cnt holds the search
 * keyword, serialized under Jackson keys c1 and c2.
 */
package d;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 查找好友信息请求
 * 
 */
public class FindFrdReq extends PacketData {

	private int flag; // 查询标识
	private String cnt;// 搜索关键字

	public FindFrdReq() {
		setClassType(getClass().getName());
		setMsgID(1538);
	}

	@JsonProperty("c1")
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	@JsonProperty("c2")
	public String getCnt() {
		return cnt;
	}

	public void setCnt(String cnt) {
		this.cnt = cnt;
	}

}
