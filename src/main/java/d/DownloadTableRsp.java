/*
 * Response returning the requested table as one AbstractTable, message ID 16777457 (241 plus
 * 16777216); null until setAbstactTable runs.
 */
package d;

import com.ralnevio.platform.json.tablestruct.AbstractTable;

/**
 * 返回服务端某个表中符合某个字段的数据
 * 
 */
public class DownloadTableRsp extends PacketData {

	private AbstractTable abstactTable;

	public DownloadTableRsp() {
		setClassType(getClass().getName());
		setMsgID(16777457);
	}

	public AbstractTable getAbstactTable() {
		return abstactTable;
	}

	public void setAbstactTable(AbstractTable abstactTable) {
		this.abstactTable = abstactTable;
	}

}
