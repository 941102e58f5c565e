/*
 * Request packet for a single diary download, where the flag selects what is fetched. It carries a
 * target CID, an offset and a count for paging, and diary and comment IDs for picking out one
 * item. Each getter has a Jackson name from c1 to c8, so the names on the wire are short and do
 * not follow the getter names.
 */
package d;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DiaryDownReq extends PacketData
{
	/**
	 * 单次下载标志(0=所有信息1=下载日志2=下载日志评论)
	 */
	private int dFlag;
	/**
	 * 目标CID
	 */
	private int tCID;
	/**
	 * 请求偏移值
	 */
	private int offset;
	/**
	 * 请求的个数
	 */
	private int total;
	/**
	 * 请求的日志所属的CID
	 */
	private int diaryCID;
	/**
	 * 请求的日志id
	 */
	private int diaryID;
	/**
	 * 请求的日志评论id
	 */
	private int diaryCmtID;
	
	/**
	 * 是否是邻居请求
	 */
	private boolean beNeb;
	
	public DiaryDownReq()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(288);
	}
	/**
	 * 单次下载标志(0=所有信息1=下载日志2=下载日志评论)
	 */
	@JsonProperty("c1")
	public int getdFlag()
	{
		return dFlag;
	}
	public void setdFlag(int dFlag)
	{
		this.dFlag = dFlag;
	}
	/**
	 * 目标CID,可以是自己的也可以是好友或者别人
	 */
	@JsonProperty("c2")
	public int gettCID()
	{
		return tCID;
	}
	public void settCID(int tCID)
	{
		this.tCID = tCID;
	}
	/**
	 * 请求偏移值(0~无偏移)
	 */
	@JsonProperty("c3")
	public int getOffset()
	{
		return offset;
	}
	public void setOffset(int offset)
	{
		this.offset = offset;
	}
	/**
	 * 请求的个数
	 */
	@JsonProperty("c4")
	public int getTotal()
	{
		return total;
	}
	public void setTotal(int total)
	{
		this.total = total;
	}
	/**
	 * 请求的日志所属的CID
	 */
	@JsonProperty("c5")
	public int getDiaryCID()
	{
		return diaryCID;
	}
	public void setDiaryCID(int diaryCID)
	{
		this.diaryCID = diaryCID;
	}
	/**
	 * 请求的日志id
	 */
	@JsonProperty("c6")
	public int getDiaryID()
	{
		return diaryID;
	}
	public void setDiaryID(int diaryID)
	{
		this.diaryID = diaryID;
	}
	/**
	 * 请求的日志评论id
	 */
	@JsonProperty("c7")
	public int getDiaryCmtID()
	{
		return diaryCmtID;
	}
	public void setDiaryCmtID(int diaryCmtID)
	{
		this.diaryCmtID = diaryCmtID;
	}
	/**
	 * 是否是邻居请求
	 */
	@JsonProperty("c8")
	public boolean isBeNeb()
	{
		return beNeb;
	}
	public void setBeNeb(boolean beNeb)
	{
		this.beNeb = beNeb;
	}
	
}
