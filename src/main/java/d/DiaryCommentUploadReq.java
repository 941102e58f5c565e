/*
 * Request packet uploading diary comments as a list. The list starts empty, so callers can add to
 * the list the getter returns, or replace it through the setter, which keeps the given reference
 * without copying it.
 */
package d;

import com.ralnevio.platform.mode.DiaryCommentMode;

import java.util.ArrayList;
import java.util.List;

public class DiaryCommentUploadReq extends PacketData
{
	/**
	 * 日志评论模型
	 */
	private List<DiaryCommentMode> diaryCommentModes = new ArrayList<DiaryCommentMode>() ;
	
	public DiaryCommentUploadReq()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(1048836);
	}


	public List<DiaryCommentMode> getDiaryCommentModes()
	{
		return diaryCommentModes;
	}


	public void setDiaryCommentModes(List<DiaryCommentMode> diaryCommentModes)
	{
		this.diaryCommentModes = diaryCommentModes;
	}
	
}
