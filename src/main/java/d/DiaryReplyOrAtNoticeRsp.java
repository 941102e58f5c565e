/*
 * Notice packet wrapping one DiaryCommentMode reference, which is null until set; per the field
 * note, the same packet carries both reply and mention notices.
 */
package d;

import com.ralnevio.platform.mode.DiaryCommentMode;

public class DiaryReplyOrAtNoticeRsp extends PacketData
{

	
	/**
	 * @[id,评论模型,分类(1.回复  2.@)]
	 */
	private DiaryCommentMode diaryCommentMode;
	
	public DiaryReplyOrAtNoticeRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777481);
	}

	public DiaryCommentMode getDiaryCommentMode()
	{
		return diaryCommentMode;
	}

	public void setDiaryCommentMode(DiaryCommentMode diaryCommentMode)
	{
		this.diaryCommentMode = diaryCommentMode;
	}

	
}
