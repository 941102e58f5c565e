/*
 * Fills a grid with member cells, each showing a name, a role label and an avatar. Cells are
 * reused through a view holder stored in the view's tag. Each avatar gets a tap listener that
 * opens the member profile and a long-press listener that forwards to removeListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.ui.team.MemberListActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.List;

public final class MemberGridAdapter extends BaseAdapter
{
  MemberListActivity activity;
  
  public List<TmMemMode> members;
  
  private GridView gridView;
  private LayoutInflater inflater;
  
  public MemberItemClickListener removeListener;
  
  public MemberGridAdapter(final MemberListActivity activity, final GridView gridView)
  {
    this.activity = activity;
    inflater = LayoutInflater.from(activity);
    this.gridView = gridView;
  }
  
  @Override
  public int getCount()
  {
    // members may still be null before data arrives; the count is 0 then, so the grid shows
    // nothing.
    return members == null ? 0 : members.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    // getItem and getItemId return fixed values, so callers must read members directly.
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0;
  }
  
  @Override
  public View getView(int position, View contentView, ViewGroup parent)
  {
    MemberViewHolder holder;
    
    // Inflating only when no view is recycled keeps scrolling cheap; recycled views already hold
    // their holder in the tag.
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.member_grid_layout, null);
      holder = new MemberViewHolder();
      holder.nameView = (TextView) contentView.findViewById(R.id.member_name);
      holder.avatar = (CircleImageView) contentView.
          findViewById(R.id.member_avatar);
      holder.roleView = (TextView) contentView.findViewById(R.id.member_role);
      contentView.setTag(holder);
      
    } else {
      holder = (MemberViewHolder) contentView.getTag();
    }
    
    // A null member keeps whatever the recycled cell showed before, but listeners are still
    // attached below.
    if(members.get(position) != null) {
      holder.nameView.setText(members.get(position).getmName());
      activity.getResources();
      // The label starts as the default and changes only for role 1 or role 2; any other role
      // value keeps it.
      String role = "\u5c0f\u7ec4\u6210\u5458";
      if(members.get(position).getmRole() == 1) {
        activity.getResources();
        role = "\u5c0f\u7ec4\u957f";
      } else if(members.get(position).getmRole() == 2) {
        activity.getResources();
        role = "\u7ba1\u7406\u5458";
      }
      holder.roleView.setText(role);
      final int cId = members.get(position).getmCId();
      // The avatar loader is given the member id, and it fills holder.avatar.
      CircleImageLoader.getInstance(activity).bind(cId, false, holder.avatar);
    }
    
    // New listeners replace the old ones on every bind, so a recycled cell always acts on its
    // current position.
    holder.avatar.setOnClickListener(new MemberClickListener(this, position));
    
    holder.avatar.setOnLongClickListener(new MemberLongClickListener(this, 
        position));
    
    return contentView;
  }
  
  public final class MemberViewHolder
  {
    public TextView nameView;
    public CircleImageView avatar;
    public TextView roleView;
    
    private MemberGridAdapter owner = MemberGridAdapter.this;
  }
  
  /**
   * A callback that takes the position of a long-pressed cell.
   */
  public interface ItemLongPressListener
  {
    public void onItemLongPress(int postion);
  }
}
