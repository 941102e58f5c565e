/*
 * Table payload holding BlacklistMode rows under the JSON type BlacklistTable; the row list starts
 * empty and the setter replaces it whole.
 */
package com.ralnevio.platform.json.tablestruct;

import com.ralnevio.platform.mode.BlacklistMode;

import java.util.ArrayList;
import java.util.List;

/** 黑名单表 */
public class BlacklistTable extends AbstractTable {

	private List<BlacklistMode> tableData = new ArrayList<BlacklistMode>();

	public List<BlacklistMode> getTableData() {
		return tableData;
	}

	public void setTableData(List<BlacklistMode> tableData) {
		this.tableData = tableData;
	}

}
