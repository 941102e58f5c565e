/*
 * Request packet for a paged diary download, of either the caller's own diaries or another user's.
 * Paging can go by offset and total, or by the oldest diary the client already holds, identified
 * by its CID, ID and time. The requested diary property defaults to 2, while every other field
 * defaults to 0 or false.
 */
package d;

public class DiaryDownloadReq extends PacketData
{
	
	/**
	 * 是否下载自己的日志
	 */
	private boolean isSelfDiary;
	/**
	 * 下载好友id
	 */
	private int targetUID;
	
	/**
	 * 请求日志的偏移量
	 */
	private int offset;
	/**
	 * 请求总量
	 */
	private int total;
	/**
	 * 客户端最旧日志所属的CID
	 */
	private int oldestDiaryCID;
	/**
	 * 客户端最旧日志的编号
	 */
	private int oldestDiaryID;
	/**
	 * 最旧日志的时间
	 */
	private long oldestDiaryTime;
	/**
	 * 请求关系的uid 0:任何情况  1:邻居  2:关注person(如果自己下载自己的则为0)
	 */
	private int relationType;
	/**
	 * 想要请求的特定日志属性 0.神秘日志 1.帐号分级日志 2.普通日志(默认为普通日志)
	 */
	private int reqDiaryProperty = 2; 
	public DiaryDownloadReq()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(257);
	}
	/**
	 * Because the boolean getter is named isSelfDiary, bean introspection calls this property
	 * selfDiary, not isSelfDiary.
	 */
	public boolean isSelfDiary()
	{
		return isSelfDiary;
	}
	public void setSelfDiary(boolean isSelfDiary)
	{
		this.isSelfDiary = isSelfDiary;
	}
	public int getTargetUID()
	{
		return targetUID;
	}
	public void setTargetUID(int targetUID)
	{
		this.targetUID = targetUID;
	}
	public int getOffset()
	{
		return offset;
	}
	public void setOffset(int offset)
	{
		this.offset = offset;
	}
	public int getTotal()
	{
		return total;
	}
	public void setTotal(int total)
	{
		this.total = total;
	}
	public int getOldestDiaryCID()
	{
		return oldestDiaryCID;
	}
	public void setOldestDiaryCID(int oldestDiaryCID)
	{
		this.oldestDiaryCID = oldestDiaryCID;
	}
	public int getOldestDiaryID()
	{
		return oldestDiaryID;
	}
	public void setOldestDiaryID(int oldestDiaryID)
	{
		this.oldestDiaryID = oldestDiaryID;
	}
	public long getOldestDiaryTime()
	{
		return oldestDiaryTime;
	}
	public void setOldestDiaryTime(long oldestDiaryTime)
	{
		this.oldestDiaryTime = oldestDiaryTime;
	}
	public int getRelationType()
	{
		return relationType;
	}
	public void setRelationType(int relationType)
	{
		this.relationType = relationType;
	}
	public int getReqDiaryProperty()
	{
		return reqDiaryProperty;
	}
	public void setReqDiaryProperty(int reqDiaryProperty)
	{
		this.reqDiaryProperty = reqDiaryProperty;
	} 
	
}
