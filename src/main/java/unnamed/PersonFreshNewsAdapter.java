/*
 * List adapter that shows a person's TeamMeetData items in three row layouts chosen from flag1 and
 * flag6: text rows, comment cards with a clickable name, and photo grids. Rows are recycled
 * through convertView, with a holder kept as the view tag, so each branch resets the views it
 * uses. Avatar taps open user info for the item's groupId, and comment taps open
 * PersonDiaryActivity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.ui.freshnews.PersonDiaryActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

@SuppressLint("CutPasteId")
public final class PersonFreshNewsAdapter extends BaseAdapter {
	FragmentActivity activity;
	private String tag = "PersonFreshNewsAdapter"; 
	ArrayList<TeamMeetData> items = new ArrayList<TeamMeetData>();
	
	private LayoutInflater inflater = null;
	
	public PersonFreshNewsAdapter(FragmentActivity activity2,
			ArrayList<TeamMeetData> data) {
		this.activity = activity2;
		this.items =data;
		inflater = LayoutInflater.from(activity2);
	}

	@Override
	public final int getCount() {
		// A null list counts as zero rows.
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
	public final int getViewTypeCount() {
		// Matches the three values 0, 1 and 2 that getItemViewType gives for inflated layouts.
		return 3;
	}

	@Override
	public final int getItemViewType(int position) {
		// flag1 of 1, 2, 3, 4 or 7 gives the text row (0). flag1 of 5 or 6 gives the grid (2) when
		// flag6 is 0 or 3, and the card (1) otherwise; for example flag1 5 with flag6 1 gives a
		// card. Any other flag1 gives -1, for which getView returns convertView untouched.
		int f1 = items.get(position).flag1;
		if(f1 == 1 || f1 == 4 || f1 == 2  || f1 == 3 || f1 == 7)
			return 0;
		if(f1 == 5|| f1 == 6) {
			int f6 = items.get(position).flag6;
			if(f6 == 0 || f6 == 3)
				return 2;
			return 1;
		}	
		return -1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		TeamMeetData item = items.get(position);
		// The framework passes a convertView of the same type, so its tag can be cast to that
		// type's holder.
		int type = getItemViewType(position);
		switch (type) {
		case 0: {
			PersonItemHolder itemHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.discover_list_item_2,
						null);
				itemHolder = new PersonItemHolder();
				itemHolder.layout = (LinearLayout) convertView.findViewById(R.id.message_center_list_item);
				itemHolder.titleView = (TextView) convertView.findViewById(R.id.message_center_item_title_1);
                itemHolder.subtitleView = (TextView) convertView
                		.findViewById(R.id.message_center_item_title_2);
                itemHolder.avatar = (CircleImageView) convertView.findViewById(R.id.group_photo_1);
                itemHolder.contentView = (TextView) convertView.findViewById(R.id.message_center_item_content);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (PersonItemHolder) convertView.getTag();
			}
			// set data
			if(item.flag1 == 1 || item.flag1 == 2) {
				itemHolder.titleView.setText(item.description); 
				itemHolder.layout.setVisibility(View.GONE);
				itemHolder.titleView.setTypeface(Typeface.DEFAULT);
				itemHolder.titleView.setTextSize(14); 
				itemHolder.subtitleView.setText("");  
			} else {
				itemHolder.subtitleView.setText(item.title);  
				itemHolder.titleView.setTextSize(18); 
				itemHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
				itemHolder.layout.setVisibility(View.VISIBLE);
				itemHolder.titleView.setText(item.description);
				itemHolder.contentView.setText(item.subtitle);
				// avatar
				
				int CID = item.groupId;  
				CircleImageLoader.getInstance(activity).bind(
				CID,false,itemHolder.avatar);
				// A new listener on each bind makes a recycled row open the person it currently
				// shows.
				itemHolder.avatar.setOnClickListener(new PersonClickListener(CID));
				
			}	
			break;
		}
		case 1:
			PersonCardHolder cardHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.discover_list_item_4,
						null);
				cardHolder = new PersonCardHolder();
				cardHolder.avatar = (CircleImageView) convertView.findViewById(R.id.group_photo_1);
                cardHolder.titleView = (TextView) convertView.findViewById(R.id.message_center_item_title_1);
                cardHolder.subtitleView = (TextView) convertView.findViewById(
                		R.id.message_center_item_title_2);
                cardHolder.contentView = (TextView) convertView.findViewById(R.id.message_center_item_comment);
                cardHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.message_center_item_comment_layout);
				convertView.setTag(cardHolder);
			} else {
				cardHolder =  (PersonFreshNewsAdapter.PersonCardHolder) convertView.getTag();
			}
			cardHolder.titleView.setText(item.description);
			cardHolder.subtitleView.setText(item.title);
			
			String nameString = item.subtitle;
            // The name and comment are joined with a colon and only the name gets the span:
            // subtitle "abc" and extra2 "hi" give "abc:hi", with characters 0 to 3 clickable.
            SpannableString sp = new SpannableString(nameString + ":" + item.extra2);
            //将名字部分设置成可点击的
            sp.setSpan(new ClickableTextSpan(activity, item.groupId, ChanceApplication.getLoginId()), 0, nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cardHolder.contentView.setText(sp);
            int CID = item.groupId;
			
			CircleImageLoader.getInstance(activity).bind(
			CID,false,cardHolder.avatar);
			
            cardHolder.avatar.setOnClickListener(new PersonClickListener(CID));
            //点击日志内容项
            cardHolder.contentLayout.setOnClickListener(
            		new DiaryClickListener(position));
			break;
		case 2:
			PersonGridHolder gridHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.discover_list_item_3,
						null);
				gridHolder = new PersonGridHolder();
				gridHolder.titleView = (TextView) convertView.findViewById(R.id.message_center_item_title_1);
                gridHolder.subtitleView = (TextView) convertView
                		.findViewById(R.id.message_center_item_title_2);
                gridHolder.gridView = (GridView) convertView.findViewById(R.id.message_center_photo_list);
				convertView.setTag(gridHolder);
			} else {
				gridHolder = (PersonGridHolder) convertView.getTag();
			}
			// set data
			gridHolder.titleView.setText(item.description); 
			gridHolder.subtitleView.setText(item.title); 
			
			//set adapter
			PhotoGridAdapter adapter = new PhotoGridAdapter(activity,item.members);
			gridHolder.gridView.setAdapter(adapter);
			break;
		default:
			break;
		}
		return convertView;

	}

	/**
	 * Views of the text row, found once at inflation so reuse skips findViewById.
	 */
	static final class PersonItemHolder {
		LinearLayout layout;
		TextView titleView;
		TextView subtitleView;
		CircleImageView avatar;
		TextView contentView;

		private PersonItemHolder() {
		}
	}

	static final class PersonGridHolder {
		TextView titleView;
		TextView subtitleView;
		GridView gridView;

		private PersonGridHolder() {
		}
	}

	public final class PersonCardHolder {
		CircleImageView avatar;
        TextView titleView;
        TextView subtitleView;
        LinearLayout contentLayout;
        TextView contentView;
    }
	
	/**
	 * Its position field holds the id it is given, the item's groupId, which onClick passes with
	 * the activity to UserInfoLauncher.
	 */
	final class PersonClickListener implements View.OnClickListener {
		private int position;
		
		public PersonClickListener(int pos) {
			position = pos;
		}
		@Override
		public final void onClick(View view) {
			FragmentActivity context = activity;
			int personId = position;
			ChanceApplication.getLoginId();
			new UserInfoLauncher(context, personId).openUserInfo();
		}
	}
	/**
	 * Sends the clicked item's groupId as "personCID" and memberCount as "diaryCID" to
	 * PersonDiaryActivity.
	 */
	final class DiaryClickListener implements View.OnClickListener {
		private int position;
		
		public DiaryClickListener(int pos) {
			position = pos;
		}
		@Override
		public final void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("personCID", items.get(position).groupId);
			intent.putExtra("diaryCID", items.get(position).memberCount);
			intent.setClass(activity,
					PersonDiaryActivity.class);
			activity.startActivity(intent);
		}
	}
	
	
}
