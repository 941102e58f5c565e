/*
 * Notice packet wrapping one DiaryTransferMode reference, which is null until set; the constructor
 * stamps the runtime class name and a fixed message ID.
 */
package d;

import com.ralnevio.platform.mode.DiaryTransferMode;

public class DiaryTransferNoticeRsp extends PacketData
{

	
	/**
	 * @[id,转载或者生成的日志模型]
	 */
	private DiaryTransferMode diaryTransferMode;
	
	public DiaryTransferNoticeRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777483);
	}

	public DiaryTransferMode getDiaryTransferMode()
	{
		return diaryTransferMode;
	}

	public void setDiaryTransferMode(DiaryTransferMode diaryTransferMode)
	{
		this.diaryTransferMode = diaryTransferMode;
	}
	
	
	
}
