/*
 * Response packet holding one success flag for a transfer, which is false until set.
 */
package d;

public class DiaryTransferRsp extends PacketData
{
	/**
	 * 是否成功
	 */
	private boolean isSuc;
	
	public DiaryTransferRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777480);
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
