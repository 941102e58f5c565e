/*
 * Request packet deleting one diary, identified by the target UID and the diary ID, with a diary
 * property code that defaults to 0. The constructor stamps the runtime class name and a fixed
 * message ID.
 */
package d;

public class DiaryDeleteReq extends PacketData
{

	/**
	 * 目标用户的UID
	 */
	private int targetUID;
	
	/**
	 * 日志的ID
	 */
	private int diaryID;
	
	/**
	 * 属于哪个类型的日志
	 */
	private int diaryProperty =0 ;
	public DiaryDeleteReq()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(261);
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

	public int getDiaryProperty()
	{
		return diaryProperty;
	}

	public void setDiaryProperty(int diaryProperty)
	{
		this.diaryProperty = diaryProperty;
	}
}
