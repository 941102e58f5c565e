/*
 * Grid adapter that shows one ImageView per ImageEntry, inflating gridview_item cells and reusing
 * them through a ViewHolder kept in the view tag. Each cell shows the add-picture icon, a blank
 * when the entry has no label, or the entry's drawable otherwise.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public final class ImageListAdapter extends BaseAdapter {
	private List<ImageEntry> items;
	private LayoutInflater inflater;

	/**
	 * getCount returns this value, taken once from the list size at construction, not the live
	 * list size.
	 */
	private int count=0;

	public ImageListAdapter(Context context, List<ImageEntry> entries) {
		inflater = LayoutInflater.from(context);
		items = entries;
		count = entries.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageEntry entry = items.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gridview_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.left_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The add-picture icon is checked first, so it is shown even when imageUrl is empty, and a
		// reused cell's background is cleared.
		if (entry.imageResId == R.drawable.diary_add_pic_icon) {
            convertView.setBackgroundDrawable(null);
            holder.icon.setImageResource(entry.imageResId);

        }else if(TextUtils.isEmpty(entry.imageUrl)){
            convertView.setBackgroundDrawable(null);
            holder.icon.setImageDrawable(null);
        } else {
            // Only labeled entries set this tag; cells built through the other branches keep
            // whatever tag reuse left on them.
            holder.icon.setTag(entry);
            holder.icon.setImageResource(entry.imageResId);
        }
		return convertView;
	}

	final class ViewHolder {
		public ImageView icon;
	}
}
