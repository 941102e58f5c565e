/*
 * Table payload whose rows are AttLoveMarkMode items, selected by the JSON type AttLoveMarkTable;
 * the row list starts empty rather than null until the setter replaces it.
 */
package com.ralnevio.platform.json.tablestruct;

import com.ralnevio.platform.mode.AttLoveMarkMode;

import java.util.ArrayList;
import java.util.List;

/** 关注和赞表 */
public class AttLoveMarkTable extends AbstractTable {

	private List<AttLoveMarkMode> tableData = new ArrayList<AttLoveMarkMode>();

	public List<AttLoveMarkMode> getTableData() {
		return tableData;
	}

	public void setTableData(List<AttLoveMarkMode> tableData) {
		this.tableData = tableData;
	}

}
