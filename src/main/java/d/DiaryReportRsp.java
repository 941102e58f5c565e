/*
 * Response packet holding one success flag for a report, which is false until set.
 */
package d;

public class DiaryReportRsp extends PacketData
{
	/**
	 * 是否成功
	 */
	private boolean isSuc;
	
	public DiaryReportRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16779266);
	}

	public boolean isSuc()
	{
		return isSuc;
	}

	public void setSuc(boolean isSuc)
	{
		this.isSuc = isSuc;
	}

}
