/*
 * Notice packet wrapping one DiaryWithMode reference, which is null until set; the constructor
 * stamps the runtime class name and a fixed message ID.
 */
package d;

import com.ralnevio.platform.mode.DiaryWithMode;

public class DiaryWithNoticeRsp extends PacketData
{

	
	/**
	 * @[id,日志模型,分类(1.转发  )]
	 */
	private DiaryWithMode diaryWithMode;
	
	public DiaryWithNoticeRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777484);
	}

	public DiaryWithMode getDiaryWithMode()
	{
		return diaryWithMode;
	}

	public void setDiaryWithMode(DiaryWithMode diaryWithMode)
	{
		this.diaryWithMode = diaryWithMode;
	}

	
}
