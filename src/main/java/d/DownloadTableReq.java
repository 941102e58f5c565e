/*
 * Request naming a server table by tableName, message ID 241; the name is the only payload.
 */
package d;

/**
 * 请求服务端某个表中符合某个字段的数据
 * 
 */
public class DownloadTableReq extends PacketData {

	private String tableName;

	public DownloadTableReq() {
		setClassType(getClass().getName());
		setMsgID(241);
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

}
