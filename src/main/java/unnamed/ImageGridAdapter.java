/*
 * Binds a list of member ids, held as strings, to round avatar cells in a grid, reusing recycled
 * cells through a holder kept in the view tag. Each cell's avatar is loaded by id through
 * CircleImageLoader. Every cell also gets a GridItemClickListener, which reads this adapter's
 * activity and its team and topic numbers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.views.FreshMyGridView;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

/**
 * 话题成员头像网格适配器
 *
 */
public final class ImageGridAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument and may become null, which getCount treats as an empty
     * list.
     */
    private ArrayList<String> items = new ArrayList<String>();
    private LayoutInflater inflater;
    private FreshMyGridView gridView;
    /**
     * Holds the holder of the cell bound last; getView reassigns it on every call, so it is valid
     * only within that call.
     */
    private ViewHolder holder;
    ChanceBaseActivity activity;
    private int userId;
    int teamNum;
    int tcNum;

    public ImageGridAdapter(ChanceBaseActivity activity, FreshMyGridView
            gridView, ArrayList items, int teamNum, int tcNum) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
        this.gridView = gridView;
        this.userId = ChanceApplication.getLoginId();
        this.teamNum = teamNum;
        this.tcNum = tcNum;
    }

    @Override
    public final int getCount() {
        if (null == items) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // No bounds or null check: only valid for positions below getCount.
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change whenever items shift.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup
            parent) {
        // On first use a cell is inflated and its avatar view cached in the tag; recycled cells
        // read it back and skip findViewById.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.view_topic_grid_user, null);
            holder = new ViewHolder();
            holder.avatar = (CircleImageView) convertView.findViewById(R.id
                    .topic_users_grid_item_userIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 加载用户头像
        int cId = Integer.valueOf(items.get(position));
        // cId is parsed from the item string just above, so a non-numeric entry throws
        // NumberFormatException before any binding.
        CircleImageLoader.getInstance(activity).bind(cId, false, holder
                .avatar);
        // A new listener is attached on every bind; its behaviour does not depend on position.
        convertView.setOnClickListener(new GridItemClickListener(this));
        return convertView;
    }

    /**
     * 话题组成员
     */
    final class ViewHolder {
        CircleImageView avatar;
    }
}
