/*
 * Table payload holding NotPushAndNotReadMode rows under the JSON type NotPushAndNotReadTable; the
 * row list starts empty, not null, and the setter replaces it whole.
 */
package com.ralnevio.platform.json.tablestruct;

import com.ralnevio.platform.mode.NotPushAndNotReadMode;

import java.util.ArrayList;
import java.util.List;

/** 免打扰&未读表 */
public class NotPushAndNotReadTable extends AbstractTable {

	private List<NotPushAndNotReadMode> tableData = new ArrayList<NotPushAndNotReadMode>();

	public List<NotPushAndNotReadMode> getTableData() {
		return tableData;
	}

	public void setTableData(List<NotPushAndNotReadMode> tableData) {
		this.tableData = tableData;
	}

}
