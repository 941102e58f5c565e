package d;

/** Downloads the rows of one table for the given user ids. */
public class DownUniTabRecWithCIDReq extends PacketData {

	public DownUniTabRecWithCIDReq() {
		setMsgID(244);
		setClassType(this.getClass().getName());
	}

	private String tableName;

	private java.util.List<Integer> cidList;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public java.util.List<Integer> getCidList() {
		return cidList;
	}

	public void setCidList(java.util.List<Integer> cidList) {
		this.cidList = cidList;
	}
}
