/*
 * Grid adapter for a FragmentActivity that shows one thumbnail per ItemInfo, using its name field
 * as the image key. Cells are reused through a ViewHolder tag. Each bind requests the thumbnail
 * from the application encryptor's loader, with a loading placeholder and fit plus centerInside
 * scaling, then attaches a DiaryClickListener for this adapter and position.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

public final class PhotoGridAdapter extends BaseAdapter {
		private ViewHolder holder = null;
		FragmentActivity activity = null;
		/**
		 * The constructor replaces this empty list with its argument, which may be null; getCount
		 * then returns 0.
		 */
		ArrayList<ItemInfo> items = new ArrayList<>();
		private LayoutInflater inflater = null;

		public PhotoGridAdapter(FragmentActivity activity, ArrayList list) {
			super();
			this.activity = activity;
			this.items = list;
			this.inflater = LayoutInflater.from(activity);
		}

		@Override
		public final int getCount() {
			if (this.items == null)
				return 0;
			return items.size();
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
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.near_diary_item, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.img1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The name is passed as the image key, together with a fixed first string argument and
			// the loader's thumbSize.
			String url = items.get(position).name;
		    try {
					ChanceApplication.getEncryptor().
					loadImage("chanceImgBucket", url, ChanceApplication.getEncryptor().thumbSize).
					placeholder(R.drawable.place_center_loading).
					fit().
					centerInside().
					into(holder.image);
			} catch (RuntimeException e) {
				// Without an image loader into() is never called, so the cell is reset to the
				// placeholder.
				holder.image.setImageResource(R.drawable.place_center_loading);
				e.printStackTrace();
			}
		    // Set on every bind, after the load request, so a reused cell reports its current
		    // position when clicked.
		    holder.image.setOnClickListener(new DiaryClickListener(this, position));
			return convertView;
		}
		static final class ViewHolder {
			ImageView image;
		}
	}
