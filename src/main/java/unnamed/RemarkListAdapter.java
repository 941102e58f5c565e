/*
 * List adapter for ShopRecord rows that show a remark (code), a name (title) and an avatar,
 * reusing row views through a ViewHolder tag. Tapping a row opens user info, the action button
 * opens a single chat, and a long press offers a two-item menu handled by MenuItemClickListener2.
 * Saving a remark runs RemarkTask off the main thread. On success the task updates the row's code
 * and first fields and messages SortHandler, which assigns sort letters, re-sorts items in place
 * and redraws. Positions held by listeners and tasks refer to the list order at the moment they
 * were made.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import android.widget.Toast;
import com.ralnevio.platform.mode.UserNameRemarkMode;
import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

public final class RemarkListAdapter extends BaseAdapter
{
    /**
     * Shared with the menu listeners, RemarkTask and SortHandler, which reorders it in place;
     * every element must be a ShopRecord.
     */
    public ArrayList items;
    FragmentActivity activity;
    private ListView listView;
    /**
     * Holder of the row bound most recently; each getView call overwrites it.
     */
    private ViewHolder holder;
    /**
     * The logged-in id, read once when the adapter is built; RemarkTask passes it when deleting a
     * stored remark.
     */
    int selfId;
    /**
     * Each message sent here re-sorts items and redraws the list.
     */
    SortHandler handler;
    private String[] menuItems;
    
    public RemarkListAdapter(final FragmentActivity activity, final ArrayList items, final ListView listView) {
        this.holder = null;
        this.handler = new SortHandler(this);
        this.activity = activity;
        this.items = items;
        this.listView = listView;
        this.selfId = ChanceApplication.getLoginId();
        // Order matters: MenuItemClickListener2 treats choice 0 as the confirmation action and
        // choice 1 as editing the remark.
        this.menuItems = new String[] { activity.getResources().getString(R.string.team_meet_notice_title), activity.getResources().getString(R.string.menu_edit_remark) };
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
    
    public final Object getItem(final int n) {
        return null;
    }
    
    public final long getItemId(final int n) {
        return n;
    }
    
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        View view2;
        if (view == null) {
            this.holder = new ViewHolder();
            // Inflated without a parent; the ListView attaches the row.
            view2 = LayoutInflater.from(this.activity).inflate(R.layout.remark_list_item, (ViewGroup)null);
            this.holder.remarkView = (TextView)view2.findViewById(R.id.remark_item_remark);
            this.holder.nameView = (TextView)view2.findViewById(R.id.remark_item_name);
            this.holder.avatar = (CircleImageView)view2.findViewById(R.id.remark_item_avatar);
            this.holder.actionButton = (ImageButton)view2.findViewById(R.id.remark_item_action);
            view2.setTag((Object)this.holder);
        }
        else {
            this.holder = (ViewHolder)view.getTag();
            view2 = view;
        }
        // Every bind reads the record by position and sets fresh listeners, so a recycled row
        // follows the current, possibly re-sorted, order.
        final ShopRecord shopRecord = (ShopRecord)this.items.get(n);
        this.holder.remarkView.setText((CharSequence)shopRecord.code);
        this.holder.nameView.setText((CharSequence)shopRecord.title);
        final int index = shopRecord.index;
        // The avatar is looked up by the record's index, the same id used as the chat and
        // user-info target.
        CircleImageLoader.getInstance(this.activity).bind(index, false, this.holder.avatar);
        this.holder.actionButton.setOnClickListener((View.OnClickListener)new OpenChatListener(n));
        view2.setOnClickListener((View.OnClickListener)new ItemClickListener(n));
        view2.setOnLongClickListener((View.OnLongClickListener)new ItemLongClickListener(n));
        return view2;
    }
    
    final class ItemLongClickListener implements View.OnLongClickListener
    {
        private RemarkListAdapter owner;
        private int position;
        
        public ItemLongClickListener(final int position) {
            this.owner = RemarkListAdapter.this;
            this.position = position;
        }
        
        /**
         * Returning true consumes the long press, so the row's click listener does not also fire.
         */
        public final boolean onLongClick(final View view) {
            final ListChoiceDialog listChoiceDialog = new ListChoiceDialog(this.owner.activity, this.owner.menuItems);
            listChoiceDialog.listView.setOnItemClickListener((AdapterView.OnItemClickListener)new MenuItemClickListener2(this.owner, (Context)this.owner.activity, this.position, listChoiceDialog));
            return true;
        }
    }
    
    final class OpenChatListener implements View.OnClickListener
    {
        private RemarkListAdapter owner;
        private int position;
        private int recvId;
        private String nickName;
        
        /**
         * The id and name are copied when the row is bound; a remark saved later reaches this
         * listener only after SortHandler redraws and the row is bound again.
         */
        public OpenChatListener(final int position) {
            this.owner = RemarkListAdapter.this;
            this.nickName = "";
            this.position = position;
            this.recvId = ((ShopRecord)RemarkListAdapter.this.items.get(position)).index;
            this.nickName = ((ShopRecord)RemarkListAdapter.this.items.get(position)).code;
        }
        
        public final void onClick(final View view) {
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            bundle.putInt("RecvID", this.recvId);
            bundle.putString("NickName", this.nickName);
            // The id and name travel in a Bundle nested under the notification extra, not as
            // top-level extras.
            intent.putExtra("notification", bundle);
            // CLEAR_TOP with SINGLE_TOP reuses a chat activity already in the task instead of
            // stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass((Context)this.owner.activity, (Class)SingleChatActivity.class);
            this.owner.activity.startActivity(intent);
        }
    }
    
    final class ViewHolder
    {
        CircleImageView avatar;
        ImageButton actionButton;
        TextView remarkView;
        TextView nameView;
        private RemarkListAdapter owner;
        
        ViewHolder() {
            this.owner = RemarkListAdapter.this;
        }
    }
    
    final class ItemClickListener implements View.OnClickListener
    {
        private RemarkListAdapter owner;
        private int position;
        
        public ItemClickListener(final int position) {
            this.owner = RemarkListAdapter.this;
            this.position = position;
        }
        
        public final void onClick(final View view) {
            final int index = ((ShopRecord)this.owner.items.get(this.position)).index;
            final FragmentActivity activity = this.owner.activity;
            final int selfId = this.owner.selfId;
            new UserInfoLauncher(activity, index).openUserInfo();
        }
    }
    
    /**
     * Saves a remark for one target id in the background and shows a cancelable progress dialog
     * meanwhile. updateRemark returns 0 on failure, 1 when the text was empty and addRemark
     * succeeded, or 2 when the text was non-empty and modifyRemark succeeded. onPostExecute then
     * updates the local remark store and the row at position, and sends a message to the sort
     * handler.
     */
    final class RemarkTask extends AsyncTask
    {
        private RemarkListAdapter owner;
        private Context context;
        private String remark;
        private int targetCid;
        private int position;
        private UserNameRemarkMode remarkMode;
        private Dialog progressDialog;
        
        public RemarkTask(final Context context, final String remark, final int targetCid, final int position) {
            this.owner = RemarkListAdapter.this;
            this.context = context;
            this.remark = remark;
            this.targetCid = targetCid;
            this.position = position;
            // The progress dialog is built in the constructor, so onPreExecute only has to show
            // it.
            this.progressDialog = AddFriendAdapter.ViewHolder.createDialog(context, context.getResources().getString(R.string.saving_remark));
            // Cancelable lets the user close the progress dialog; the background call keeps
            // running and onPostExecute still applies the result.
            this.progressDialog.setCancelable(true);
        }
        
        protected final void onPreExecute() {
            if (this.progressDialog != null) {
                this.progressDialog.show();
            }
            super.onPreExecute();
        }
        
        protected final Object doInBackground(final Object[] array) {
            return this.updateRemark();
        }
        
        protected final void onPostExecute(final Object o) {
            final Integer n = (Integer)o;
            // The isShowing check avoids dismissing a dialog the user has already closed.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // Only results 1 and 2 change stored data and the row; 0 just shows a failure toast.
            switch (n) {
                case 0: {
                    CustomToast.makeToast(this.context, R.string.remark_save_failed, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 2: {
                    // Stores the same remarkMode that modifyRemark accepted, so the local store
                    // matches the saved remark.
                    UserNameRemarkStore.saveUserNameRemark(this.context, this.remarkMode);
                    CustomToast.makeToast(this.context, R.string.remark_saved, Toast.LENGTH_SHORT).show();
                    ((ShopRecord)this.owner.items.get(this.position)).code = this.remark;
                    final ShopRecord shopRecord = (ShopRecord)this.owner.items.get(this.position);
                    // code and first must both hold the new display name before the handler
                    // re-sorts.
                    shopRecord.first = shopRecord.code;
                    // Message 0 makes SortHandler re-sort by the new name and redraw the list.
                    this.owner.handler.sendEmptyMessage(0);
                    break;
                }
                case 1: {
                    // The stored remark for this pair of ids is deleted, and the row's name falls
                    // back to MessageStore's title for the target id.
                    final Context context = this.context;
                    final int selfId = this.owner.selfId;
                    UserNameRemarkStore.deleteUserNameRemark(context, selfId, this.targetCid);
                    CustomToast.makeToast(this.context, R.string.remark_saved, Toast.LENGTH_SHORT).show();
                    final ShopRecord shopRecord2 = (ShopRecord)this.owner.items.get(this.position);
                    final FragmentActivity activity = this.owner.activity;
                    final int selfId2 = this.owner.selfId;
                    shopRecord2.code = MessageStore.getTitle((Context)activity, this.targetCid);
                    final ShopRecord shopRecord3 = (ShopRecord)this.owner.items.get(this.position);
                    // first mirrors code here too, so the re-sort uses the restored name.
                    shopRecord3.first = shopRecord3.code;
                    this.owner.handler.sendEmptyMessage(0);
                    break;
                }
            }
            super.onPostExecute((Object)n);
        }
        
        /**
         * Builds the request from the logged-in id, the typed text and the target id. Empty text
         * goes to addRemark and anything else to modifyRemark. A false return or a RemoteException
         * leaves the result at 0. For example, the text "abc" with modifyRemark returning true
         * gives 2.
         */
        private Integer updateRemark() {
            int n = 0;
            this.remarkMode = new UserNameRemarkMode();
            this.remarkMode.setUser_NameRemark_SelfCID(ChanceApplication.getLoginId());
            this.remarkMode.setUser_NameRemark_TargetRemark(this.remark);
            this.remarkMode.setUser_NameRemark_TargetCID(this.targetCid);
            try {
                if (this.remarkMode.getUser_NameRemark_TargetRemark().equals("") || this.remarkMode.getUser_NameRemark_TargetRemark() == null) {
                    if (ChanceApplication.getAccountInfo().addRemark(this.remarkMode)) {
                        n = 1;
                    }
                }
                else if (ChanceApplication.getAccountInfo().modifyRemark(this.remarkMode)) {
                    n = 2;
                }
            }
            catch (RemoteException ex) {}
            return n;
        }
    }
}
