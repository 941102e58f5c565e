/*
 * Request packet with the same AbstractTable payload as UpdateTableReq but a different message ID,
 * set in the constructor.
 */
package d;

import com.ralnevio.platform.json.tablestruct.AbstractTable;

public class UploadTableReq extends PacketData {

	public UploadTableReq() {
		super();
		setClassType(getClass().getName());
		setMsgID(242);
	}
	
	private AbstractTable abstactTable;

	public AbstractTable getAbstactTable() {
		return abstactTable;
	}

	public void setAbstactTable(AbstractTable abstactTable) {
		this.abstactTable = abstactTable;
	}
	
}
