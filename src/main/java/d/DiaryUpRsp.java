/*
 * Response to a diary upload, returning the assigned diary ID under the Jackson name c1. The ID
 * starts at -1, so -1 means no ID was set.
 */
package d;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DiaryUpRsp extends PacketData
{
	/**
	 * 日志上传成功时返回给自己的diaryID(默认-1)
	 */
	private int diaryID = -1;
	
	public DiaryUpRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777503);
	}
	@JsonProperty("c1")
	public int getDiaryID()
	{
		return diaryID;
	}

	public void setDiaryID(int diaryID)
	{
		this.diaryID = diaryID;
	}
	
	
	
}
