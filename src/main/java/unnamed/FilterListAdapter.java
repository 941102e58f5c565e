/*
 * Builds the 20 entries of a filter picker for GpuImageFilterActivity and renders each row as a
 * label and an image. Each entry pairs a localized name with a preview drawable and a selected
 * flag. The entries are created once in the constructor with the first one selected. getView reads
 * the name, image and highlight from the filters list each time a row is bound.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.ui.filter.GpuImageFilterActivity;

import java.util.ArrayList;

/**
 * 滤镜列表适配器。
 */
public final class FilterListAdapter extends BaseAdapter {

	/**
	 * Drawables in display order; index i pairs with filterNames[i], so both arrays must keep the
	 * same length and order.
	 */
	private static int[] imageResIds = new int[] { R.drawable.filter_normal,
			R.drawable.filter_acv, R.drawable.filter_amaro, R.drawable.filter_early,
			R.drawable.filter_hefe, R.drawable.filter_hudson, R.drawable.filter_bw_1,
			R.drawable.filter_bw_2, R.drawable.filter_inkwell, R.drawable.filter_lark,
			R.drawable.filter_lomofi, R.drawable.filter_amatorka, R.drawable.filter_mayfair,
			R.drawable.filter_mildfrost, R.drawable.filter_pixar, R.drawable.filter_retro,
			R.drawable.filter_hdr, R.drawable.filter_rural, R.drawable.filter_sakura,
			R.drawable.filter_tilt_shift };

	private LayoutInflater inflater;
	private String[] filterNames;
	/**
	 * Package-visible so selection can be changed from outside; getView picks up a change the next
	 * time the row is bound.
	 */
	ArrayList<FilterItem> filters = new ArrayList<FilterItem>();

	public FilterListAdapter(GpuImageFilterActivity activity) {
		inflater = LayoutInflater.from(activity);
		filterNames = new String[] { activity.getResources().getString(R.string.filter1),
				activity.getResources().getString(R.string.filter2), activity.getResources().getString(R.string.filter3), activity.getResources().getString(R.string.filter4),
				activity.getResources().getString(R.string.filter5), activity.getResources().getString(R.string.filter6), activity.getResources().getString(R.string.filter7),
				activity.getResources().getString(R.string.filter8), activity.getResources().getString(R.string.filter9), activity.getResources().getString(R.string.filter10),
				activity.getResources().getString(R.string.filter11), activity.getResources().getString(R.string.filter12), activity.getResources().getString(R.string.filter13),
				activity.getResources().getString(R.string.filter14), activity.getResources().getString(R.string.filter15), activity.getResources().getString(R.string.filter16),
				activity.getResources().getString(R.string.filter17), activity.getResources().getString(R.string.filter18), activity.getResources().getString(R.string.filter19),
				activity.getResources().getString(R.string.filter20) };

		// The loop runs over imageResIds but reads filterNames at the same index, so a shorter
		// name array would throw.
		for (int i=0;i<imageResIds.length;i++)
		{
			FilterItem f=new FilterItem();
			f.name=filterNames[i];
			f.imageRes=imageResIds[i];
			// Only the first filter, index 0, starts selected.
			if(i==0)
			{
				f.selected=true;
			}

			else
			{
				f.selected=false;
			}

			filters.add(f);
		}

	}

	@Override
	public int getCount() {
		// Uses the name count, which equals filters.size() while both arrays have 20 entries.
		return filterNames.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not a FilterItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.filter_list_item, null);
			holder = new FilterViewHolder();
			
			holder.label = (TextView) convertView.findViewById(R.id.filter_label);
			holder.image = (ImageView) convertView.findViewById(R.id.filter_icon);
			
			convertView.setTag(holder);
		} else {
			holder = (FilterViewHolder) convertView.getTag();
		}
		
		holder.label.setText(filters.get(position).name);
		holder.image.setImageResource(filters.get(position).imageRes);
		
		// The highlight is cleared for unselected rows because a recycled view may still carry it
		// from a selected one.
		if (filters.get(position).selected)
			holder.image.setBackgroundResource(R.drawable.global_bg_btn_common);
		else
			holder.image.setBackgroundDrawable(null);
		
		return convertView;
	}

	// 滤镜项及其选中状态
	public final class FilterItem {
		public String name;
		public int imageRes;
		public boolean selected;
	}

	public final class FilterViewHolder {

		TextView label;
		ImageView image;
	}

}
