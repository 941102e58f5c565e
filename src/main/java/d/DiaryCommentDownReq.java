/*
 * Request packet for a page of comments on one diary, addressed by the owner's CID and the diary
 * ID. The paging cursor is the oldest comment ID the client already holds, and total caps the page
 * size. Every field is a plain int that is 0 until set.
 */
package d;

public class DiaryCommentDownReq extends PacketData
{
	
	/**
	 *请求别人的CID
	 */
	private int byCID;
	/**
	 * 请求日志的ID
	 */
	private int byDiaryID;
	/**
	 * 分页请求评论日志的评论模型的id(永远是当前包含的最旧的帖子记录id)
	 */
	private int oldestDiarycommentID;
	
	/**
	 * 请求评论的数量
	 */
	private int total;
	/**
	 * 请求关系的uid 0:任何情况  1:邻居  2:关注person
	 */
	private int relationType;
	
	public DiaryCommentDownReq()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(258);
	}

	public int getByCID()
	{
		return byCID;
	}

	public void setByCID(int byCID)
	{
		this.byCID = byCID;
	}

	public int getByDiaryID()
	{
		return byDiaryID;
	}

	public void setByDiaryID(int byDiaryID)
	{
		this.byDiaryID = byDiaryID;
	}

	public int getOldestDiarycommentID()
	{
		return oldestDiarycommentID;
	}

	public void setOldestDiarycommentID(int oldestDiarycommentID)
	{
		this.oldestDiarycommentID = oldestDiarycommentID;
	}

	public int getTotal()
	{
		return total;
	}

	public void setTotal(int total)
	{
		this.total = total;
	}

	public int getRelationType()
	{
		return relationType;
	}

	public void setRelationType(int relationType)
	{
		this.relationType = relationType;
	}
}
