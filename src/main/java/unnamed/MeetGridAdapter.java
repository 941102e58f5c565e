package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.ui.bangbang.GridViewWithHeaderAndFooter;
import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.msg.MeetActivity;
import com.ralnevio.ui.msg.MemoryActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.List;

/**
 * Grid of meet entries. Tapping a cell clears its unread marker and opens the memory screen for
 * that user.
 */
public final class MeetGridAdapter extends BaseAdapter {

		private MeetActivity activity;
		public List<MeetItem> items;
		private GridViewWithHeaderAndFooter footer;

		public MeetGridAdapter(MeetActivity activity, List list, GridViewWithHeaderAndFooter footer) {
			super();
			this.activity = activity;
			this.items = list;
			this.footer=footer;
		}

		@Override
		public final int getCount() {
			if (items == null)
				return 0;
			return items.size();
		}

		@Override
		public final Object getItem(int position) {
			// Returns the position itself, not the MeetItem. Callers read items directly.
			return position;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.meet_item, null);
				holder.avatar = (CircleImageView) convertView
						.findViewById(R.id.meet_avatar);
				holder.badgeImage = (ImageView) convertView
						.findViewById(R.id.meet_badge);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.meet_nickname);
				holder.ageText = (TextView) convertView
						.findViewById(R.id.meet_age);
				holder.addressText = (TextView) convertView
						.findViewById(R.id.meet_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MeetItem item = items.get(position);
			// addressText serves as the unread indicator and is shown only while unreadCount is
			// above zero.
			if (item.unreadCount > 0) {
				holder.addressText.setVisibility(View.VISIBLE);
			} else {
				holder.addressText.setVisibility(View.GONE);
			}
			int userId = item.userId;
			// The looked-up name is stored back on the item, because the click listener sends
			// areaName as the "nickname" extra.
			item.areaName = GetAddrActivity.ViewHolder.queryPoiName(activity,userId);
			holder.nameText.setText(item.areaName);
			// Joins the label string, the age number and the unit string.
			holder.ageText.setText(activity.getResources().getString(
					R.string.age_label)
					+ item.age
					+ activity.getResources().getString(R.string.age_unit));
			CircleImageLoader.getInstance(activity).bind(userId, false,
					holder.avatar);
			// Only kinds 1, 2 and 3 set a badge image.
			switch (item.kind) {
			case 1:
				holder.badgeImage.setImageResource(R.drawable.abc_txt);
				break;
			case 2:
				holder.badgeImage.setImageResource(R.drawable.abc_yy);
				break;
			case 3:
				holder.badgeImage.setImageResource(R.drawable.abc_st);
				break;
			}
			// A new listener is made on every bind, so a recycled cell uses its current position.
			convertView.setOnClickListener(new MeetItemClickListener(position));
			return convertView;
		}

		final class MeetItemClickListener implements View.OnClickListener {

			private int position;

			public MeetItemClickListener(int position) {
				this.position = position;
			}

			@Override
			public final void onClick(View v) {
				// Clearing unreadCount and refreshing hides the indicator before the next screen
				// opens.
				items.get(position).unreadCount = 0;
				notifyDataSetChanged();
				Intent intent = new Intent(activity, MemoryActivity.class);
				intent.putExtra("ID", items.get(position).userId);
				intent.putExtra("nickname", items.get(position).areaName);
				activity.startActivity(intent);
			}
		}

		/**
		 * Static, so holders keep no reference to the adapter.
		 */
		static final class ViewHolder {
			CircleImageView avatar;
			ImageView badgeImage;
			TextView nameText;
			TextView ageText;
			TextView addressText;
		}
	}
