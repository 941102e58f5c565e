/*
 * Request packet praising one diary, identified by the target UID and the diary ID, along with a
 * thumbnail URL string and three int codes. The diary property, worldType and specType all default
 * to 0, and the URL stays null until set.
 */
package d;

public class DiaryPraiseReq extends PacketData
{
	/**
	 * 日志ID
	 */
	private int diaryID;
	
	/**
	 * 目标用户的UID
	 */
	private int targetUID;
	
	/**
	 * 缩略图
	 */
	private String C_Diary_ThumbURL;
	
	/**
	 * 日志属性
	 */
	private int diaryProperty = 0;
	

	/**
	 * worldType and specType have no documented values; they are stored and returned unchanged,
	 * with no checks.
	 */
	private int worldType;

	private int specType;
	
	public DiaryPraiseReq()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(262);
	}

	public int getTargetUID()
	{
		return targetUID;
	}
	public void setTargetUID(int targetUID)
	{
		this.targetUID = targetUID;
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
	public int getDiaryProperty()
	{
		return diaryProperty;
	}
	public void setDiaryProperty(int diaryProperty)
	{
		this.diaryProperty = diaryProperty;
	}
	public int getSpecType()
	{
		return specType;
	}

	public void setSpecType(int specType)
	{
		this.specType = specType;
	}

	public int getWorldType()
	{
		return worldType;
	}

	public void setWorldType(int worldType)
	{
		this.worldType = worldType;
	}
}
