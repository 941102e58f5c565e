/*
 * List adapter that shows contact rows from an ArrayList of ShopRecord objects and reuses row
 * views through a ViewHolder tag. Each row binds the record's code and title text and an avatar
 * looked up by index. Tapping the row opens the user's info page and the action button opens a
 * single chat. A long press offers a one-item menu that leads to a delete confirmation. Deletions
 * change the shared items list and then go through RefreshHandler2, which calls
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

public final class ContactListAdapter extends BaseAdapter
{
    /**
     * Shared with the delete listeners, which remove entries by position; every element must be a
     * ShopRecord because getView and the listeners cast it.
     */
    public ArrayList items;
    FragmentActivity activity;
    private ListView listView;
    /**
     * Holds the holder of the row bound most recently; each getView call overwrites it.
     */
    private ViewHolder holder;
    private int selfId;
    RefreshHandler2 handler;
    /**
     * Long-press menu labels; DeleteMenuItemListener treats choice 0, the only entry, as the
     * delete action.
     */
    String[] menuItems;
    
    public ContactListAdapter(final FragmentActivity activity, final ArrayList items, final ListView listView) {
        this.holder = null;
        this.handler = new RefreshHandler2(this);
        this.activity = activity;
        this.items = items;
        this.listView = listView;
        this.selfId = ChanceApplication.getLoginId();
        this.menuItems = new String[] { activity.getResources().getString(R.string.team_meet_notice_title) };
    }
    
    public final int getCount() {
        int size;
        // A null list counts as empty, so the ListView draws no rows.
        if (this.items == null) {
            size = 0;
        }
        else {
            size = this.items.size();
        }
        return size;
    }
    
    public final Object getItem(final int position) {
        return null;
    }
    
    public final long getItemId(final int position) {
        return position;
    }
    
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View row;
        if (convertView == null) {
            this.holder = new ViewHolder();
            // Inflated without a parent, so the ListView attaches the row itself.
            row = LayoutInflater.from(this.activity).inflate(R.layout.remark_list_item, null);
            this.holder.remarkView = (TextView)row.findViewById(R.id.remark_item_remark);
            this.holder.nameView = (TextView)row.findViewById(R.id.remark_item_name);
            this.holder.avatar = (CircleImageView)row.findViewById(R.id.remark_item_avatar);
            this.holder.actionButton = (ImageButton)row.findViewById(R.id.remark_item_action);
            row.setTag(this.holder);
        }
        else {
            this.holder = (ViewHolder)convertView.getTag();
            row = convertView;
        }
        // Each bind reads the record by position and sets fresh listeners, so a recycled row
        // always points at its current position.
        final ShopRecord shopRecord = (ShopRecord)this.items.get(position);
        this.holder.remarkView.setText(shopRecord.code);
        this.holder.nameView.setText(shopRecord.title);
        final int index = shopRecord.index;
        // The avatar is looked up by the record's index, the same id used for chat and user info.
        CircleImageLoader.getInstance(this.activity).bind(index, false, this.holder.avatar);
        this.holder.actionButton.setOnClickListener(new OpenChatListener(position));
        row.setOnClickListener(new ItemClickListener(position));
        row.setOnLongClickListener(new ItemLongClickListener(position));
        return row;
    }
    
    final class ItemLongClickListener implements View.OnLongClickListener
    {
        private ContactListAdapter owner;
        private int position;
        
        public ItemLongClickListener(final int position) {
            this.owner = ContactListAdapter.this;
            this.position = position;
        }
        
        /**
         * Returning true consumes the long press, so the row's click listener does not also fire.
         */
        public final boolean onLongClick(final View view) {
            final ListChoiceDialog listChoiceDialog = new ListChoiceDialog(this.owner.activity, this.owner.menuItems);
            listChoiceDialog.listView.setOnItemClickListener(new DeleteMenuItemListener(this.owner, this.position, listChoiceDialog));
            return true;
        }
    }
    
    final class ItemClickListener implements View.OnClickListener
    {
        private ContactListAdapter owner;
        private int position;
        
        public ItemClickListener(final int position) {
            this.owner = ContactListAdapter.this;
            this.position = position;
        }
        
        public final void onClick(final View view) {
            // The record is read by position at click time, so that position must still exist in
            // items.
            final int index = ((ShopRecord)this.owner.items.get(this.position)).index;
            new UserInfoLauncher(this.owner.activity, index).openUserInfo();
        }
    }
    
    final class ViewHolder
    {
        CircleImageView avatar;
        ImageButton actionButton;
        TextView remarkView;
        TextView nameView;
        private ContactListAdapter owner;
        
        ViewHolder() {
            this.owner = ContactListAdapter.this;
        }
    }
    
    final class OpenChatListener implements View.OnClickListener
    {
        private ContactListAdapter owner;
        private int position;
        private int recvId;
        private String nickName;
        
        /**
         * The id and nickname are copied when the row is bound, so a later change to the record
         * reaches this listener only after the row is bound again.
         */
        public OpenChatListener(final int position) {
            this.owner = ContactListAdapter.this;
            this.nickName = "";
            this.position = position;
            this.recvId = ((ShopRecord)ContactListAdapter.this.items.get(position)).index;
            this.nickName = ((ShopRecord)ContactListAdapter.this.items.get(position)).code;
        }
        
        public final void onClick(final View view) {
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            bundle.putInt("RecvID", this.recvId);
            bundle.putString("NickName", this.nickName);
            // The id and name travel in a Bundle nested under the notification extra, not as
            // top-level extras.
            intent.putExtra("notification", bundle);
            // CLEAR_TOP with SINGLE_TOP reuses a chat activity already in the task and finishes
            // those above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this.owner.activity, SingleChatActivity.class);
            this.owner.activity.startActivity(intent);
        }
    }
}
