/*
 * Response packet carrying one diary operation result object, which Jackson maps to c1 through the
 * getter annotation; it is null until set.
 */
package d;

import com.ralnevio.platform.mode.DiaryOpRtMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DiaryOperRsp extends PacketData
{
	/**
	 * 操作结果对象
	 */
	private DiaryOpRtMode opRtMode;

	public DiaryOperRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777505);
	}
	@JsonProperty("c1")
	public DiaryOpRtMode getOpRtMode()
	{
		return opRtMode;
	}

	public void setOpRtMode(DiaryOpRtMode opRtMode)
	{
		this.opRtMode = opRtMode;
	}
}
