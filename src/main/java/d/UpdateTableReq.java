/*
 * Request packet carrying one AbstractTable, stamped with its class name and message ID at
 * construction.
 */
package d;

import com.ralnevio.platform.json.tablestruct.AbstractTable;

public class UpdateTableReq extends PacketData {

	public UpdateTableReq() {
		super();
		setClassType(getClass().getName());
		setMsgID(243);
	}
	
	private AbstractTable abstactTable;

	/**
	 * With no JsonProperty, Jackson takes the property name abstactTable from this getter.
	 */
	public AbstractTable getAbstactTable() {
		return abstactTable;
	}

	public void setAbstactTable(AbstractTable abstactTable) {
		this.abstactTable = abstactTable;
	}
	
}
