/*
 * Response to the single download request. It echoes the download flag and has three payload
 * slots: one complete diary, an overview list, and a comment block. Nothing here ties the flag to
 * which slot gets filled, and all three start null and are set independently. Jackson names the
 * four properties c1 to c4 through the getter annotations.
 */
package d;

import com.ralnevio.platform.mode.ComplexDiaryAndCommentMode;
import com.ralnevio.platform.mode.ComplexDiaryCommentMode;
import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DiaryDownRsp extends PacketData
{
	/**
	 * 单次下载标志(0=所有信息1=下载日志2=下载日志评论)
	 */
	private int dFlag;
	
	/**
	 * 请求日志返回的数据
	 */
	private ComplexDiaryAndCommentMode sigDiaryMode;
	/**
	 * 请求日志总览返回的数据
	 */
	private List<DiaryAndCommentMode> diaryModes;
	/**
	 * 请求日志评论返回的数据
	 */
	private ComplexDiaryCommentMode diaryComment;
	
	
	public DiaryDownRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777504);
	}
	/**
	 * 单次下载标志(0=所有信息1=下载日志2=下载日志评论)
	 */
	@JsonProperty("c1")
	public int getdFlag()
	{
		return dFlag;
	}
	public void setdFlag(int dFlag)
	{
		this.dFlag = dFlag;
	}
	/**
	 * 请求日志返回的数据
	 */
	@JsonProperty("c2")
	public ComplexDiaryAndCommentMode getSigDiaryMode()
	{
		return sigDiaryMode;
	}
	public void setSigDiaryMode(ComplexDiaryAndCommentMode sigDiaryMode)
	{
		this.sigDiaryMode = sigDiaryMode;
	}
	/**
	 * 请求日志总览返回的数据
	 */
	@JsonProperty("c3")
	public List<DiaryAndCommentMode> getDiaryModes()
	{
		return diaryModes;
	}
	public void setDiaryModes(List<DiaryAndCommentMode> diaryModes)
	{
		this.diaryModes = diaryModes;
	}
	/**
	 * 请求日志评论返回的数据
	 */
	@JsonProperty("c4")
	public ComplexDiaryCommentMode getDiaryComment()
	{
		return diaryComment;
	}
	public void setDiaryComment(ComplexDiaryCommentMode diaryComment)
	{
		this.diaryComment = diaryComment;
	}
	
	
}
