/*
 * Response to a paged diary download: the diaries with their comments, the time of the oldest one
 * returned, and a flag showing whether filtering was applied. The list starts empty, and the time
 * and flag default to 0 and false. The setter replaces the list reference without copying it.
 */
package d;

import com.ralnevio.platform.mode.DiaryAndCommentMode;

import java.util.ArrayList;
import java.util.List;

public class DiaryDownloadRsp extends PacketData
{
	/**
	 * 最旧日志的发表时间
	 */
	private long oldestDiaryTime;
	/**
	 * 是否有过滤
	 */
	private boolean isHasFilter;
	/**
	 * 日志模型
	 */
	private List<DiaryAndCommentMode> diaryAndCommentModes = new ArrayList<DiaryAndCommentMode>();

	
	public DiaryDownloadRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777473);
	}

	public long getOldestDiaryTime()
	{
		return oldestDiaryTime;
	}

	public void setOldestDiaryTime(long oldestDiaryTime)
	{
		this.oldestDiaryTime = oldestDiaryTime;
	}

	public boolean isHasFilter()
	{
		return isHasFilter;
	}

	public void setHasFilter(boolean isHasFilter)
	{
		this.isHasFilter = isHasFilter;
	}

	public List<DiaryAndCommentMode> getDiaryAndCommentModes()
	{
		return diaryAndCommentModes;
	}

	public void setDiaryAndCommentModes(List<DiaryAndCommentMode> diaryAndCommentModes)
	{
		this.diaryAndCommentModes = diaryAndCommentModes;
	}
}
