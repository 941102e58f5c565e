/*
 * Response carrying one AbstractTable, message ID 16777460 (244 plus 16777216), read and written
 * through getAbstactTable and setAbstactTable.
 */
package d;

import com.ralnevio.platform.json.tablestruct.AbstractTable;

public class DownUniTabRecWithCIDRsp extends PacketData {

	private AbstractTable abstactTable;

	public DownUniTabRecWithCIDRsp() {
		setClassType(getClass().getName());
		setMsgID(16777460);
	}

	public AbstractTable getAbstactTable() {
		return abstactTable;
	}

	public void setAbstactTable(AbstractTable abstactTable) {
		this.abstactTable = abstactTable;
	}

}
