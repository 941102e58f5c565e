/*
 * Holds a list of TmMeetMode rows on top of AbstractTable; the list starts empty rather than null,
 * but setTableData stores whatever reference it is given, null included.
 */
package com.ralnevio.platform.json.tablestruct;

import com.ralnevio.platform.mode.TmMeetMode;

import java.util.ArrayList;
import java.util.List;

public class TmMeetTable extends AbstractTable {
	private List<TmMeetMode> tableData= new ArrayList<TmMeetMode>();
	public TmMeetTable(){
		super();
	}

	public List<TmMeetMode> getTableData() {
		return tableData;
	}

	public void setTableData(List<TmMeetMode> tableData) {
		this.tableData = tableData;
	}
}
