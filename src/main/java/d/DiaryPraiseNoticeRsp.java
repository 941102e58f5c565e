/*
 * Notice packet wrapping one DiaryPraiseMode reference, which is null until set; the constructor
 * stamps the runtime class name and a fixed message ID.
 */
package d;

import com.ralnevio.platform.mode.DiaryPraiseMode;

public class DiaryPraiseNoticeRsp extends PacketData
{

	
	/**
	 *@[id,日志模型,分类(1.赞  2.顶 )]
	 */
	private DiaryPraiseMode diaryPraiseMode;
	
	public DiaryPraiseNoticeRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777482);
	}

	public DiaryPraiseMode getDiaryPraiseMode()
	{
		return diaryPraiseMode;
	}

	public void setDiaryPraiseMode(DiaryPraiseMode diaryPraiseMode)
	{
		this.diaryPraiseMode = diaryPraiseMode;
	}
}
