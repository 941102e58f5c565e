/*
 * Response packet holding one success flag, which is false until set.
 */
package d;

public class DiaryPraiseRsp extends PacketData
{
	/**
	 * 是否成功
	 */
	private boolean isSuc;
	
	public DiaryPraiseRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777478);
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
