/*
 * Request packet that reposts or gifts one diary to a target CID, carrying the diary ID, a
 * thumbnail URL and a type code. The type code is only documented as 1 or 2 and is not checked
 * here. The URL stays null and the ints stay 0 until set.
 */
package d;

public class DiaryTransferReq extends PacketData
{
	/**
	 * 要赠送的目标人
	 */
	private int targetCID;
	
	/**
	 * 日志的ID
	 */
	private int diaryID;
	
	/**
	 * 缩略图
	 */
	private String C_Diary_ThumbURL;
	/**
	 * 类型(1:转载,2:赠送话语)
	 */
	private int specType;
	
	
	public DiaryTransferReq()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(264);
	}

	public int getTargetCID()
	{
		return targetCID;
	}
	public void setTargetCID(int targetCID)
	{
		this.targetCID = targetCID;
	}
	public int getDiaryID()
	{
		return diaryID;
	}
	public void setDiaryID(int diaryID)
	{
		this.diaryID = diaryID;
	}
	public String getC_Diary_ThumbURL()
	{
		return C_Diary_ThumbURL;
	}
	public void setC_Diary_ThumbURL(String diaryThumbURL)
	{
		C_Diary_ThumbURL = diaryThumbURL;
	}

	public int getSpecType()
	{
		return specType;
	}

	public void setSpecType(int specType)
	{
		this.specType = specType;
	}

	
}
