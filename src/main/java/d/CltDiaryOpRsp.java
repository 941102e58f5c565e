/*
 * Response packet holding one operation success flag, false until set; the constructor stamps the
 * class name and a fixed message ID.
 */
package d;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CltDiaryOpRsp extends PacketData
{

	/**
	 * 是否操作成功
	 */
	private boolean opSuc;

	public CltDiaryOpRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777501);
	}
	/**
	 * Jackson reads and writes this flag as c1, and the setter maps there too.
	 */
	@JsonProperty("c1")
	public boolean isOpSuc()
	{
		return opSuc;
	}

	public void setOpSuc(boolean opSuc)
	{
		this.opSuc = opSuc;
	}

}
