/*
 * Notice packet wrapping one DiaryMode reference, which is null until set; the constructor stamps
 * the runtime class name and a fixed message ID.
 */
package d;

import com.ralnevio.platform.mode.DiaryMode;

public class DiaryAtNoticeRsp extends PacketData
{

	
	/**
	 * @[id,昵称]
	 */
	private DiaryMode diaryMode;
	
	public DiaryAtNoticeRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777485);
	}

	public DiaryMode getDiaryMode()
	{
		return diaryMode;
	}

	public void setDiaryMode(DiaryMode diaryMode)
	{
		this.diaryMode = diaryMode;
	}
}
