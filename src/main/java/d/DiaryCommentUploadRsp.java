/*
 * Response to a comment upload: a success flag that starts false, and the assigned comment ID,
 * which stays 0 until set.
 */
package d;

public class DiaryCommentUploadRsp extends PacketData
{

	/**
	 * 是否上传成功
	 */
	private boolean isUploadSuc = false;
	
	/**
	 * 日志评论ID
	 */
	private int diaryCommentID;
	
	public DiaryCommentUploadRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777476);
	}

	/**
	 * Because the boolean getter is named isUploadSuc, bean introspection calls this property
	 * uploadSuc.
	 */
	public boolean isUploadSuc()
	{
		return isUploadSuc;
	}

	public void setUploadSuc(boolean isUploadSuc)
	{
		this.isUploadSuc = isUploadSuc;
	}

	public int getDiaryCommentID()
	{
		return diaryCommentID;
	}

	public void setDiaryCommentID(int diaryCommentID)
	{
		this.diaryCommentID = diaryCommentID;
	}
}
