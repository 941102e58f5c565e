/*
 * Table payload holding UserInfoMode rows under the JSON type UserInfoTable; the row list starts
 * empty and the setter replaces it whole.
 */
package com.ralnevio.platform.json.tablestruct;

import com.ralnevio.platform.mode.UserInfoMode;

import java.util.ArrayList;
import java.util.List;

/** 用户信息表 */
public class UserInfoTable extends AbstractTable {

	private List<UserInfoMode> tableData = new ArrayList<UserInfoMode>();

	public List<UserInfoMode> getTableData() {
		return tableData;
	}

	public void setTableData(List<UserInfoMode> tableData) {
		this.tableData = tableData;
	}

}
