/*
 * Table payload holding NeighborInfo rows under the JSON type BriefTable; the row list starts
 * empty and the setter replaces it whole.
 */
package com.ralnevio.platform.json.tablestruct;

import com.ralnevio.platform.mode.NeighborInfo;

import java.util.ArrayList;
import java.util.List;

/** 简要信息表 */
public class BriefTable extends AbstractTable {

	private List<NeighborInfo> tableData = new ArrayList<NeighborInfo>();

	public List<NeighborInfo> getTableData() {
		return tableData;
	}

	public void setTableData(List<NeighborInfo> tableData) {
		this.tableData = tableData;
	}

}
