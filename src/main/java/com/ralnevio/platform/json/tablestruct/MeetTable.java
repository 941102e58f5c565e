/*
 * Table payload holding MeetMode rows under the JSON type MeetTable; the row list starts empty
 * until the setter replaces it.
 */
package com.ralnevio.platform.json.tablestruct;

import com.ralnevio.platform.mode.MeetMode;

import java.util.ArrayList;
import java.util.List;

/** 相逢表 */
public class MeetTable extends AbstractTable {

	private List<MeetMode> tableData = new ArrayList<MeetMode>();

	public List<MeetMode> getTableData() {
		return tableData;
	}

	public void setTableData(List<MeetMode> tableData) {
		this.tableData = tableData;
	}

}
