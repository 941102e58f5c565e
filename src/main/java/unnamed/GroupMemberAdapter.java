/*
 * Supplies grid cells for a group's members. Each cell shows the member's nickname and avatar and
 * opens that member's user info on tap. A delete badge shows only when the logged-in user owns the
 * group and the cell is not their own. The badge's MemberMenuListener, and later
 * ConfirmClickListener, reach back into this adapter's neighbors, activity and handler fields, so
 * those fields are shared state. The nested ViewHolder also carries a static helper that restores
 * a Facebook session from shared preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.groupchat.GroupInfoActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.widget.CircleImageView;
import com.facebook.android.Facebook;

import java.util.ArrayList;
import java.util.List;

public final class GroupMemberAdapter extends BaseAdapter {
    
    private LayoutInflater inflater = null;
    /**
     * Reassigned on every getView call, so it only holds the holder of the cell currently being
     * bound.
     */
    private ViewHolder holder = null;
    public List<NeighborInfo> neighbors; // 群组成员信息
    
    /**
     * Set once in the constructor from the login id, so a login change after construction is not
     * seen here.
     */
    int currentUserId;
    private int ownerId; // 群组拥有者id
    
    GroupInfoActivity activity;
    GroupInfoHandler handler;
    private ListView listView;
    
    public GroupMemberAdapter(GroupInfoActivity activity, GroupInfoHandler handler 
            , ListView listView, ArrayList<NeighborInfo> neighbors, int ownerId) {
        super();
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.handler = handler;
        this.listView = listView;
        this.neighbors = neighbors;
        this.ownerId = ownerId;
        this.currentUserId = ChanceApplication.getLoginId();
    }

    @Override
    public int getCount() {
        // A null list yields zero cells instead of an exception.
        return neighbors == null ? 0 : neighbors.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers read the neighbors list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are inflated and looked up only for a fresh cell. A recycled cell reuses the
        // holder kept in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gridview_neighbor_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.alartname);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.alarthead);
            holder.badge = (ImageView) convertView.findViewById(R.id.alartdel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        NeighborInfo neighborInfo = null;
        
        // An out-of-range position leaves neighborInfo null. The cell is then returned unbound,
        // keeping whatever a recycled view last showed.
        try {
            neighborInfo = neighbors.get(position);
        } catch (Exception e) {
            // 越界时不显示该项内容
        }
        
        if (neighborInfo != null) {
            holder.nameView.setText(neighborInfo.getC_Brief_NickName());
            
            int userId = neighborInfo.getC_Brief_CID();
            CircleImageLoader imageLoader = CircleImageLoader.getInstance(activity);
            neighborInfo.getC_Brief_Pic_Path();
            imageLoader.bind(userId, false, holder.avatar);
            // 只有群拥有者且成员不为自己显示删除按钮
            if (ownerId == currentUserId && userId != currentUserId) {
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so all cells keep the same
                // layout.
                holder.badge.setVisibility(View.INVISIBLE);
            }

            // New listeners are attached on each bind, so a recycled cell carries the current
            // row's user id and position instead of the previous row's.
            convertView.setOnClickListener(new MemberClickListener3(this, userId));
            holder.badge.setOnClickListener(new MemberMenuListener(this, position));
        }
        
        return convertView;
    }
    
    public static final class ViewHolder {
        TextView nameView;
        CircleImageView avatar;
        ImageView badge;
        private GroupMemberAdapter adapter;

        ViewHolder(GroupMemberAdapter adapter) {
            this.adapter = adapter;
        }

        public ViewHolder() {
        }

        /**
         * 从缓存恢复Facebook会话，返回会话是否有效
         */
        public static boolean restoreSession(Facebook facebook, ChanceBaseActivity activity) {
            // Missing keys fall back to a null token and zero times. The result is whatever
            // isSessionValid reports for that restored state.
            SharedPreferences sharedPreferences = activity.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
            facebook.setTokenFromCache(sharedPreferences.getString("access_token", null),
                    sharedPreferences.getLong("expires_in", 0L), sharedPreferences.getLong("last_update", 0L));
            return facebook.isSessionValid();
        }
    }
}
