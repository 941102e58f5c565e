/*
 * Response packet returning a list of diary comments plus an error code. The list starts empty
 * rather than null, but the setter stores whatever reference it is given, including null, without
 * copying it.
 */
package d;

import com.ralnevio.platform.mode.DiaryCommentMode;

import java.util.ArrayList;
import java.util.List;

public class DiaryCommentDownRsp extends PacketData
{
	/**
	 * 日志评论列表
	 */
	private List<DiaryCommentMode> diaryCommentModes = new ArrayList<DiaryCommentMode>();
	
	/**
	 * 错误类型
	 */
	private int errorCode;
	
	public DiaryCommentDownRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777474);
	}

	public List<DiaryCommentMode> getDiaryCommentModes()
	{
		return diaryCommentModes;
	}

	public void setDiaryCommentModes(List<DiaryCommentMode> diaryCommentModes)
	{
		this.diaryCommentModes = diaryCommentModes;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
	}
}
