/*
 * Feeds a ListView with relation rows, each showing a record's avatar, a how-long-ago time, and a
 * sentence made of fixed prefix and suffix strings around the record's label. The label part is
 * drawn with a NameClickSpan shared by all rows. Rows are inflated once and then reused through an
 * ItemHolder kept in the view's tag. Each bind attaches a fresh avatar listener that opens the
 * user page for the record's flag value, except for 1001.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

public final class RelationListAdapter extends BaseAdapter
  {

    /** item view holder class */
    final class ItemHolder
    {
      private RelationListAdapter owner = RelationListAdapter.this;
      /** avatar of the user */
      CircleImageView avatar;
      /** user name */
      TextView nameView;
      /** created date */
      TextView timeView;
    }
    /** avatar click listener for cid */
    final class AvatarClickListener implements View.OnClickListener
    {
      private RelationListAdapter owner;
      private int itemId;
      /** constructor
       * @param id user id of the item
       */
      public AvatarClickListener(int id) {
        owner = RelationListAdapter.this;
        itemId = id;
      }
      @Override
      public void onClick(View view) {
        // 1001 marks the built-in help account, which has no user page
        if (itemId == 1001)
        {
          return;
        }
        else
        {
          ChanceApplication.getLoginId();
          // owner.activity, the adapter's activity, is the context the user page is opened from.
          new UserInfoLauncher(owner.activity, itemId).openUserInfo();
        }
      }
    }
    /** context */
    ChanceBaseActivity activity;
    /** user information list */
    public ArrayList<SyncRecord> items;
    /** view holder instance */
    private ItemHolder viewHolder = null;
    /** list view */
    private ListView listView;
    /** inflater */
    private LayoutInflater inflater;
    /** prefix text */
    private String prefixText;
    /** suffix text */
    private String suffixText;
    /** name clickable span */
    private NameClickSpan clickSpan;
    /** constructor */
    public RelationListAdapter(ChanceBaseActivity context, ListView listView, ArrayList items) {
      activity = context;
      this.items = items;
      this.listView = listView;
      inflater = LayoutInflater.from(activity);
      prefixText = activity.getResources().getString(R.string.add_me_prfx);
      suffixText = activity.getString(R.string.add_me_sufx);
      clickSpan = new NameClickSpan(RelationListAdapter.this);
    }
    @Override
    public int getCount() {
      // A null list counts as empty, so the ListView shows no rows instead of failing.
      if (items == null) return 0;
      else return items.size();
    }
    @Override
    public Object getItem(int position) {
      return items.get(position);
    }
    @Override
    public long getItemId(int position) {
      // Row ids are just positions, so they change when items shift.
      return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null)
      {
        viewHolder = new ItemHolder();
        // Inflated with no parent, so the layout's root gets no layout parameters from a parent
        // here.
        convertView = inflater.inflate (R.layout.item_relation_list, null);
        
        viewHolder.avatar = (CircleImageView)convertView.findViewById(R.id.item_user_avatar);
        viewHolder.nameView = (TextView)convertView.findViewById(R.id.item_user_name);
        viewHolder.timeView = (TextView)convertView.findViewById(R.id.item_created_at);
        // The holder stored in the tag lets a recycled row skip the findViewById lookups.
        convertView.setTag(viewHolder);
      }
      else
      {
        viewHolder = (ItemHolder)convertView.getTag();
      }
      // set avatar
      final int id = items.get(position).flag;
      if (id == 1001) {
        viewHolder.avatar.setImageResource(R.drawable.default_help_avatar);
      } else {
        CircleImageLoader.getInstance(activity).bind(id, false, viewHolder.avatar);
      }
      // set time
      final String timeStr = CommonUtils.getTimeAgo(activity, System.currentTimeMillis(), items.get(position).timestamp);
      // set name
      final String name = items.get(position).label;
      String allContent = prefixText+name+suffixText; 
      SpannableString spanContent = EmojiManager.getInstance().format(activity, allContent);
      // The span covers only the label: with a 3-char prefix and a 4-char name it spans [3,7), and
      // EXCLUSIVE_EXCLUSIVE keeps it from spreading over text inserted at its ends.
      spanContent.setSpan(clickSpan, prefixText.length(), prefixText.length()+name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      viewHolder.nameView.setText(spanContent);
      // update view
      viewHolder.timeView.setText(timeStr);
      // A new listener on each bind keeps a reused row from opening the previous record's user.
      viewHolder.avatar.setOnClickListener(new AvatarClickListener(id));
      return convertView;
    }
  }
