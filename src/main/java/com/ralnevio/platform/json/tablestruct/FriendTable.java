/*
 * Table payload holding FriendMode rows under the JSON type FriendTable; the row list starts empty
 * and the setter replaces it whole.
 */
package com.ralnevio.platform.json.tablestruct;

import com.ralnevio.platform.mode.FriendMode;

import java.util.ArrayList;
import java.util.List;

/** 好友表 */
public class FriendTable extends AbstractTable {

	private List<FriendMode> tableData = new ArrayList<FriendMode>();

	public List<FriendMode> getTableData() {
		return tableData;
	}

	public void setTableData(List<FriendMode> tableData) {
		this.tableData = tableData;
	}

}
