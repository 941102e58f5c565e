/*
 * Table payload holding UserNameRemarkMode rows under the JSON type UserNameRemarkTable; the row
 * list starts empty, not null, and the setter replaces it whole.
 */
package com.ralnevio.platform.json.tablestruct;

import com.ralnevio.platform.mode.UserNameRemarkMode;

import java.util.ArrayList;
import java.util.List;

/** 用户备注名表 */
public class UserNameRemarkTable extends AbstractTable {

	private List<UserNameRemarkMode> tableData = new ArrayList<UserNameRemarkMode>();

	public List<UserNameRemarkMode> getTableData() {
		return tableData;
	}

	public void setTableData(List<UserNameRemarkMode> tableData) {
		this.tableData = tableData;
	}

}
