/*
 * Response packet reporting, through one flag that starts false, whether a delete succeeded.
 */
package d;

public class DiaryDeleteRsp extends PacketData
{
	
	/**
	 * 是否删除成功
	 */
	private boolean isDeleteSuc;
	
	public DiaryDeleteRsp()
	{
		this.setClassType(this.getClass().getName());
		this.setMsgID(16777477);
	}

	public boolean isDeleteSuc()
	{
		return isDeleteSuc;
	}

	public void setDeleteSuc(boolean isDeleteSuc)
	{
		this.isDeleteSuc = isDeleteSuc;
	}
}
