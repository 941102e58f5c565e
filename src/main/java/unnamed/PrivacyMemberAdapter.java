/*
 * Supplies grid cells for a privacy member list, each showing the member's avatar, nickname and a
 * delete badge. A divider is visible only on even positions. Tapping the badge runs a
 * PrivacyMemberClickListener, which reads this adapter's neighbors and handler at tap time to post
 * the member's id to the owning screen.
 */
package unnamed;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

/**
 * 隐私设置
 */
public final class PrivacyMemberAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * Package-visible so the click listener can look up the member id when the badge is tapped.
     */
    ArrayList<NeighborInfo> neighbors;
    private ChanceBaseActivity activity;
    
    private PrivacyViewHolder holder = null;
    private GridView gridView;
    
    private String tag = "PrivacySetAdapter";
    /**
     * May be null, in which case badge taps send nothing.
     */
    Handler handler;
    
    public PrivacyMemberAdapter(ChanceBaseActivity activity, ArrayList<NeighborInfo> neighbors
                                            , GridView gridView, Handler handler) {
        this.activity = activity;
        this.neighbors = neighbors;
        this.inflater = LayoutInflater.from(activity);
        this.gridView = gridView;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return neighbors == null ? 0 : neighbors.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so the listener reads neighbors directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are inflated and looked up only for a fresh cell. A recycled cell reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new PrivacyViewHolder();
            convertView = inflater.inflate(R.layout.gridview_privacy_neighbor_item, null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.badge = (ImageView) convertView.findViewById(R.id.delete);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.divider = convertView.findViewById(R.id.divider);
            
            convertView.setTag(holder);
        } else {
            holder = (PrivacyViewHolder) convertView.getTag();
        }
        
        // The list is indexed directly, so position must be below getCount and the list must not
        // be null here.
        int userId = neighbors.get(position).getC_Brief_CID();
        CircleImageLoader imageLoader = CircleImageLoader.getInstance(activity);
        neighbors.get(position).getC_Brief_Pic_Path();
        imageLoader.bind(userId, false, holder.avatar);
        
        // Positions 0 and 2 show the divider, while 1 and 3 hide it.
        if (position % 2 != 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(neighbors.get(position).getC_Brief_NickName());
        
        // A fresh listener on each bind ties a recycled cell's badge to the current position.
        holder.badge.setOnClickListener(new PrivacyMemberClickListener(this, position));
        
        return convertView;
    }
    
    /**
     * Declared as an inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public final class PrivacyViewHolder {
        CircleImageView avatar;
        ImageView badge;
        TextView nameView;
        View divider;
        private PrivacyMemberAdapter adapter;

        PrivacyViewHolder(PrivacyMemberAdapter adapter) {
            this.adapter = adapter;
        }

        public PrivacyViewHolder() {
        }
    }
}
