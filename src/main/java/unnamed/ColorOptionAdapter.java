/*
 * Binds a ColorItem array to list rows inflated from one layout. Each row's TextView is cached in
 * a ViewHolder kept as the row's tag, so a recycled row skips findViewById. Every bind sets the
 * row's text from value and uses kind for both the text color and the background outline.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnevio.ui.bangbang.WriteBngActivity;

/**
 * Lists ColorItem items, showing each value as text tinted with its kind as the color.
 */
public final class ColorOptionAdapter extends ArrayAdapter {

	private ColorItem[] items;
	private LayoutInflater inflater;
	private ViewHolder holder;

	@Override
	public final Object getItem(int position) {
		return this.items[position];
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ColorItem item = items[position];
		// A null convertView means no recycled row is available, so a row is inflated and its
		// holder attached; otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.color_option_item, parent, false);
			holder = new ViewHolder();
			holder.label = (TextView) convertView
					.findViewById(R.id.colorText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.label.setText(item.value);
		holder.label.setTextColor(item.kind);
		// The cast requires the row layout's background to be a GradientDrawable; the stroke drawn
		// around it is 1 pixel wide.
		GradientDrawable blurbox = (GradientDrawable) convertView
				.getBackground();
		blurbox.setStroke(1, item.kind);
		return convertView;
	}

	public ColorOptionAdapter(WriteBngActivity context,
			ColorItem[] items) {
		super(context, R.layout.color_option_item, items);
		this.items = items;
		Context ct = this.getContext();
		this.inflater = ((LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	static final class ViewHolder {

		public TextView label;
	}
}
