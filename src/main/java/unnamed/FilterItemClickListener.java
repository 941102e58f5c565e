/*
 * Handles a tap in the filter list by redrawing the list with only that entry selected, then
 * posting message 0 with the matching FilterType to GpuImageFilterActivity.sharedHandler.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.filter.GpuImageFilterActivity;

public final class FilterItemClickListener implements
		AdapterView.OnItemClickListener {

	private GpuImageFilterActivity activity;
	private FilterListAdapter adapter;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// only the clicked filter stays selected
		for (int index = 0; index < this.adapter.filters.size(); index++) {
			this.adapter.filters.get(index).selected = false;
		}
		this.adapter.filters.get(position).selected = true;
		this.adapter.notifyDataSetChanged();
		Message msg = new Message();
		msg.what = 0;
		// The same position indexes the adapter's filters and the activity's filter types, so both
		// lists must keep the same order and length.
		msg.obj = GpuImageFilterActivity.getFilterTypes(this.activity).get(
				position);
		GpuImageFilterActivity.sharedHandler.sendMessage(msg);
	}

	public FilterItemClickListener(GpuImageFilterActivity activity,
			FilterListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}
}
