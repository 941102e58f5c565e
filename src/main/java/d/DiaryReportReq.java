/*
 * Request packet reporting one diary, identified by its owner's UID and the diary ID. Both are
 * ints that default to 0, and the constructor stamps a fixed message ID.
 */
package d;

public class DiaryReportReq extends PacketData
{
	/**
	 * 目标用户的UID
	 */
	private int diaryUID;
	
	/**
	 * 日志的ID
	 */
	private int diaryID;
	
	public DiaryReportReq()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(2050);
	}

	public int getDiaryUID()
	{
		return diaryUID;
	}

	public void setDiaryUID(int diaryUID)
	{
		this.diaryUID = diaryUID;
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
