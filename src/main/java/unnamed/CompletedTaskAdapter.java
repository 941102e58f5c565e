package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.platform.mode.HisCmplTask;

import java.util.List;

/**
 * The tasks a person has completed in an event, one description a row.
 */
public final class CompletedTaskAdapter extends BaseAdapter {
	private Context context;
	public List tasks;

	public CompletedTaskAdapter(Context context, List tasks) {
		this.context = context;
		this.tasks = tasks;
	}

	@Override
	public final int getCount() {
		return tasks == null ? 0 : tasks.size();
	}

	@Override
	public final Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(((HisCmplTask) tasks.get(position)).getTskDesc());
		return convertView;
	}
}
