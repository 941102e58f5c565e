/*
 * Request packet uploading a list of diaries together with their read permissions. Two flags widen
 * reading, to neighbours or unrelated users and to followed users, while a third flag and a UID
 * list name specific readers. Both lists start empty, and all flags start false.
 */
package d;

import com.ralnevio.platform.mode.DiaryMode;

import java.util.ArrayList;
import java.util.List;

public class DiaryUploadReq extends PacketData
{
	/**
	 * 日志列表
	 */
	private List<DiaryMode> diaryModes = new ArrayList<DiaryMode>();
	
	/**
	 * 是否邻居或无关系的人可读(默认false)
	 */
	private boolean couldNeighborOrNoRelationRead;
	/**
	 * 是否关注盆友可读(默认false)
	 */
	private boolean couldAttOrLoveRead;
	/**
	 * 是否允许或者排除特定的邻居或者关注帖子可读性
	 */
	private boolean allowOrDenySepical;
	
	/**
	 * 指定可见成员
	 */
	private List<Integer> uidList = new ArrayList<Integer>();
	
	public DiaryUploadReq()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(259);
	}

	public boolean isCouldNeighborOrNoRelationRead()
	{
		return couldNeighborOrNoRelationRead;
	}

	public void setCouldNeighborOrNoRelationRead(boolean couldNeighborOrNoRelationRead)
	{
		this.couldNeighborOrNoRelationRead = couldNeighborOrNoRelationRead;
	}
	

	public boolean isCouldAttOrLoveRead()
	{
		return couldAttOrLoveRead;
	}

	public void setCouldAttOrLoveRead(boolean couldAttOrLoveRead)
	{
		this.couldAttOrLoveRead = couldAttOrLoveRead;
	}

	public boolean isAllowOrDenySepical()
	{
		return allowOrDenySepical;
	}

	public void setAllowOrDenySepical(boolean allowOrDenySepical)
	{
		this.allowOrDenySepical = allowOrDenySepical;
	}

	public List<Integer> getUidList()
	{
		return uidList;
	}

	public void setUidList(List<Integer> uidList)
	{
		this.uidList = uidList;
	}

	public List<DiaryMode> getDiaryModes()
	{
		return diaryModes;
	}

	public void setDiaryModes(List<DiaryMode> diaryModes)
	{
		this.diaryModes = diaryModes;
	}
	
}
