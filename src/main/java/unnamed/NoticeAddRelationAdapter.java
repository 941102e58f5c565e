/*
 * List adapter for NoticeAddRelationActivity that shows one row per SyncRecord: an avatar, the
 * label followed by a relative time, and a hidden badge image. Rows are inflated once and reused
 * through a ViewHolder in the view tag. The record's flag is used as the user id: 1001 gets a
 * fixed drawable and an avatar that does nothing on tap. Any other id has its avatar loaded by
 * CircleImageLoader, and tapping it opens that user's info through UserInfoLauncher.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.msg.NoticeAddRelationActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

public final class NoticeAddRelationAdapter extends BaseAdapter {
    NoticeAddRelationActivity activity;
    public ArrayList<SyncRecord> items;
    private ListView listView;
    private LayoutInflater inflater;
    /**
     * Shared by all getView calls and replaced on each one, so it only refers to the row currently
     * being bound.
     */
    private ViewHolder holder = null;

    /**
     * The given list is stored without copying; a null list is accepted, and getCount then returns
     * 0.
     */
    public NoticeAddRelationAdapter(NoticeAddRelationActivity activity,ListView listView, ArrayList list ) {
        super();
        this.activity = activity;
        this.items = list;
        this.listView=listView;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public final int getCount() {
        if (this.items == null) return 0;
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
            convertView = inflater.inflate(R.layout.notice_addrelation_item_layout, null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.notice_addrel_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.notice_addrel_txt_name);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.notice_addrel_img_val);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The record's flag is used as the user id for this row's avatar and tap action.
        int uid = items.get(position).flag;
        if(uid==1001){
        	holder.avatar.setImageResource(R.drawable.mav2);
        }else{
        	 // Only this branch sets the avatar tag, so a reused row showing id 1001 keeps the tag
        	 // from its earlier row.
        	 holder.avatar.setTag(uid);
            CircleImageLoader.getInstance(this.activity).bind(uid, false, holder.avatar);
        }
        
       // Time elapsed from the record's timestamp to now; for label "abc" the row reads "abc    "
       // followed by this text.
       String timeText=CommonUtils.getTimeAgo(activity, System.currentTimeMillis(), items.get(position).timestamp);
        holder.nameText.setText(items.get(position).label+"    "+timeText);
        holder.badgeImage.setVisibility(View.GONE);
        // A new listener is set on every bind, so a reused avatar opens the user of its current
        // row, not an earlier one.
        holder.avatar.setOnClickListener(new AvatarClickListener(uid));
      
        return convertView;
    }

    final class ViewHolder {
        CircleImageView avatar;
        TextView nameText;
        ImageView badgeImage;
    }
    final class AvatarClickListener implements View.OnClickListener {
        private int userId;
        public AvatarClickListener(int userId) {
            this.userId = userId;
        }

        @Override
        public final void onClick(View v) {
        	// Id 1001 gets no info screen; the tap is ignored.
        	if (userId!=1001){
	            ChanceApplication.getLoginId();
	            new UserInfoLauncher(NoticeAddRelationAdapter.this.activity, userId).openUserInfo();
        	}
        }
    }
}
