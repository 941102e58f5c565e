/*
 * Request packet carrying one diary operation object, which Jackson exposes as c1 and which is
 * null until set.
 */
package d;

import com.ralnevio.platform.mode.DiaryOpMode;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DiaryOperReq extends PacketData
{
	/**
	 * 日志操作对象
	 */
	private DiaryOpMode opMode;
	
	public DiaryOperReq()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(289);
	}
	@JsonProperty("c1")
	public DiaryOpMode getOpMode()
	{
		return opMode;
	}

	public void setOpMode(DiaryOpMode opMode)
	{
		this.opMode = opMode;
	}

	
}
