/*
 * Response to a diary upload: a success flag that starts false, and the assigned diary ID, which
 * is 0 until set, unlike the -1 default in DiaryUpRsp.
 */
package d;

public class DiaryUploadRsp extends PacketData
{

	/**
	 * 是否上传成功
	 */
	private boolean isUploadSuc = false;
	
	/**
	 * 日志ID
	 */
	private int diaryID;
	
	public DiaryUploadRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777475);
	}

	public boolean isUploadSuc()
	{
		return isUploadSuc;
	}

	public void setUploadSuc(boolean isUploadSuc)
	{
		this.isUploadSuc = isUploadSuc;
	}

	public int getDiaryID()
	{
		return diaryID;
	}

	public void setDiaryID(int diaryID)
	{
		this.diaryID = diaryID;
	}
}
