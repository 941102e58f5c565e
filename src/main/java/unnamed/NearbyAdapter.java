/*
 * List adapter for nearby people. Each row shows an avatar, nickname, status, a sex icon beside
 * the distance text and a horizontal list of team tags. getView reuses recycled rows through a
 * ViewHolder kept in the view tag and binds the NeighborInfo at the position. It also fits a click
 * listener that opens that person's profile through UserInfoLauncher. The neighbor list is the
 * caller's own list object, so the caller's changes appear after notifyDataSetChanged.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

/**
 * 附近页面adapter
 * 
 */
public final class NearbyAdapter extends BaseAdapter {

	private String tag = "NearbyAdapter";
	private LayoutInflater inflater = null;
	/**
	 * Holds only the holder of the row bound last; getView reassigns it on every call.
	 */
	private ViewHolder holder = null;
	/**
	 * Untyped list whose elements getView and the click listener cast to NeighborInfo.
	 */
	ArrayList neighbors;
	FragmentActivity activity;
	private MessageStore2 avatarLoader;
	private ListView listView;

	public NearbyAdapter(FragmentActivity activity,ListView listView,ArrayList destList) {
		inflater = LayoutInflater.from(activity);
		this.activity=activity;
		this.listView = listView;
		neighbors=destList;
		avatarLoader = new MessageStore2(this.activity);
	}
	
	@Override
	public int getCount() {
		// A null list gives an empty list view instead of an exception.
		if (neighbors == null)
			return 0;
		else
			return neighbors.size();
	}
	
	@Override
	public Object getItem(int position) {
		return neighbors.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position,View convertView,ViewGroup parent) {
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.nearby_listitem, null);//得到item布局
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.person_head);// 头像
			holder.nickname = (TextView) convertView.findViewById(R.id.person_name);// 人名
			holder.status = (TextView) convertView.findViewById(R.id.tv_status);// 状态
			holder.distance= (TextView) convertView.findViewById(R.id.person_distance);// 距离
			holder.tagList = (RecyclerView) convertView.findViewById(R.id.tag_list);
			// Each newly inflated row gets its own horizontal layout manager, which stays with the
			// row when it is recycled.
			ListLayoutManager lm = new ListLayoutManager();
			lm.setOrientation(ListLayoutManager.HORIZONTAL);
			holder.tagList.setLayoutManager(lm);
			convertView.setTag(holder);// 为convertView建立一个holder对象，以便下次直接setText
		} else {
			holder = (ViewHolder) convertView.getTag();// 获得当前控件所持有的ViewHolder对象
		}

		NeighborInfo info = null;
		// If the element cannot be read as NeighborInfo, info stays null and the row is returned
		// still showing whatever it held before.
		try {
			info = (NeighborInfo) neighbors.get(position);
		} catch (Exception e) {
		}
		if (info != null) {
			// Sex value 0 shows the woman drawable beside the distance; any other value shows the
			// man drawable.
			if (info.getC_Brief_Sex() == 0) {
				holder.distance.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.woman), null, null, null);
			} else {
				holder.distance.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.man),null, null, null);
			}
			holder.nickname.setText(info.getC_Brief_NickName());
			holder.status.setText(info.getC_Brief_Status());//设置签名
			float meetOrDistance=info.getC_Brief_MeetOrDistance();//计算距离
			String meetOrDistanceText;
			// Below 100 the text is 0.1km. Otherwise the value is cut to whole tens and divided by
			// 1000: 1234 becomes 1230/1000 = 1.23, shown as 1.23km.
			if(meetOrDistance<100)
				meetOrDistanceText = "0.1km";
			else{
				float tempMeetOrDistance=(int) (meetOrDistance/10)*10/1000f;
				meetOrDistanceText=tempMeetOrDistance+"km";
			}
			holder.distance.setText(meetOrDistanceText);
			int cid = ((NeighborInfo)neighbors.get(position)).getC_Brief_CID();
			CircleImageLoader loader = CircleImageLoader.getInstance(activity);
			((NeighborInfo)neighbors.get(position)).getC_Brief_Pic_Path();
			loader.bind(cid, false, holder.avatar);
			// A fresh tag adapter is made on every bind, so a recycled row shows only the current
			// person's tags.
			TeamListAdapter adp=new TeamListAdapter(activity, info.getTmIDs(),holder.tagList);
			holder.tagList.setAdapter(adp);
			// A new listener per bind ties the row to its current position.
			convertView.setOnClickListener(new ItemClickListener(position));
		}
		return convertView;
	}
	
	/**
	 * item每行中点击事件 
	 *
	 */
	final class ItemClickListener implements View.OnClickListener {
		private int position;

		public ItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			FragmentActivity hostActivity = activity;
			// The neighbor is looked up at click time, so the CID is that of whoever is at this
			// index when tapped.
			int personCID = ((NeighborInfo) neighbors.get(position)).getC_Brief_CID();
			ChanceApplication.getLoginId();
			new UserInfoLauncher(hostActivity, personCID).openUserInfo();
		}
	}

	/**
	 * holder对象
	 *
	 */
	final class ViewHolder {
		CircleImageView avatar;
		TextView nickname;
		TextView status;
		TextView distance;
		RecyclerView tagList;
	}

}
