/*
 * Request packet uploading one diary together with a property flag, a visibility bit mask and an
 * explicit list of UIDs allowed to see it. Jackson names the four properties c1 to c4, and the UID
 * list stays null until set.
 */
package d;

import com.ralnevio.platform.mode.DiaryMode;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DiaryUpReq extends PacketData
{
	
	/**
	 * 日志模型
	 */
	private DiaryMode diaryMode;
	/**
	 * 日志属性  0.神秘日志  1.帐号分级日志   2.普通
	 */
	private int authFlag;
	/**
	 *  子分类(位标志)
	 * 	好友可见=	0x1，
	 *  关注可见=	0x2,
	 *  邻居可见=	0x4，
	 *  公开		7
	 *  **/
	private int subType;
	/**
	 * 指定可见成员
	 */
	private List<Integer> uidList;
	
	public DiaryUpReq()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(287);
	}

	@JsonProperty("c1")
	public DiaryMode getDiaryMode()
	{
		return diaryMode;
	}
	
	
	public void setDiaryMode(DiaryMode diaryMode)
	{
		this.diaryMode = diaryMode;
	}
	
	/**
	 * 日志属性  0.神秘日志  1.帐号分级日志   2.普通
	 */
	@JsonProperty("c2")
	public int getAuthFlag()
	{
		return authFlag;
	}
	/**
	 * 日志属性  0.神秘日志  1.帐号分级日志   2.普通
	 */
	public void setAuthFlag(int authFlag)
	{
		this.authFlag = authFlag;
	}
	
	@JsonProperty("c3")
	public int getSubType()
	{
		return subType;
	}
	/**
	 * 设置日志相关的权限
	 */
	public void setSubType(int subType)
	{
		this.subType = subType;
	}
	/**
	 * 指定成员uidList
	 */
	@JsonProperty("c4")
	public List<Integer> getUidList()
	{
		return uidList;
	}
	/**
	 * 设置指定成员列表
	 * @param uidList
	 */
	public void setUidList(List<Integer> uidList)
	{
		this.uidList = uidList;
	}
	
	/**
	 * Each allow method masks out one bit and compares the result with that bit, so other bits do
	 * not matter. For example, subType 5 (binary 101) gives friend and neighbour access but not
	 * attention, and 7 sets all three.
	 */
	public boolean allowFriend()
	{
		return (this.getSubType() &1) == 1;
	}
	public boolean allowAttention()
	{
		return (this.getSubType() &2) == 2;
	}
	public boolean allowNbs()
	{
		return (this.getSubType() &4)  == 4;
	}
	
	
}
