package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.BlacklistMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The blacklist: each blocked person's avatar and name.
 */
public final class ListAdapter extends BaseAdapter {
	private Context context;
	private ListView listView;
	public List items;

	public ListAdapter(Context context, ListView listView, List items) {
		this.context = context;
		this.listView = listView;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.friend_child_item, parent, false);
		}
		BlacklistMode mode = (BlacklistMode) items.get(position);
		CircleImageLoader.getInstance(context).bind(mode.getBlk_targetUid(), false,
				(CircleImageView) convertView.findViewById(R.id.search_friend_photo));
		((TextView) convertView.findViewById(R.id.search_friend_name)).setText(mode.getBlk_name());
		return convertView;
	}

	/**
	 * Friends as the people a user picks from: the cid in genderCode, the name in cityName and as
	 * the sort name.
	 */
	public static final class Converter {
		private Converter() {
		}

		public static ArrayList convert(ArrayList neighbors) {
			ArrayList persons = new ArrayList();
			for (int i = 0; i < neighbors.size(); i++) {
				NeighborInfo neighbor = (NeighborInfo) neighbors.get(i);
				UserProfileBean person = new UserProfileBean();
				person.genderCode = neighbor.getC_Brief_CID();
				person.cityName = neighbor.getC_Brief_NickName();
				person.first = person.cityName;
				persons.add(person);
			}
			return persons;
		}
	}
}
