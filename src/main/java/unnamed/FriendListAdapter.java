/*
 * Shows the friend list, one row per TeamMeetData item, with name, time text, avatar and chat
 * button. Each row's click listeners are bound to its position. A long press opens a two-entry
 * menu handled by MenuItemClickListener, whose remark path ends in RemarkTask. RemarkTask changes
 * an item's extra3 and posts to RefreshHandler, which re-sorts the shared items list and notifies
 * the view. LetterSelectListener2 and the click listeners read the same list by index.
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
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.UserNameRemarkMode;
import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.freshnews.FreshNewsActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

public final class FriendListAdapter extends BaseAdapter {

	/**
	 * Bundle keys that FreshNewsClickListener uses when it opens the fresh-news screen.
	 */
	private final String cidKey = "cid_key";
	private final String pathKey = "path_key";
	private final String nicknameKey = "nickname_key";
	private final String sexKey = "sex_key";
	private LayoutInflater inflater;

	/**
	 * Replaced by the list passed to the constructor, so caller and adapter share one list object.
	 */
	public ArrayList<TeamMeetData> items = new ArrayList<TeamMeetData>();

	/**
	 * Read once at construction; RemarkTask uses it to delete a stored remark for this user.
	 */
	int selfCid;
	FragmentActivity activity = null;
	private ListView listView;
	/**
	 * Order matters: MenuItemClickListener treats index 0 as "at" and index 1 as "modify remark".
	 */
	private String[] menuItems;
	private ViewHolder holder = null;
	/**
	 * Posting any message to it re-sorts items and calls notifyDataSetChanged.
	 */
	RefreshHandler handler = new RefreshHandler(this);

	public FriendListAdapter(FragmentActivity activity, ArrayList items, ListView listView) {
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(activity);
		this.listView = listView;
		selfCid = ChanceApplication.getLoginId();

		menuItems = new String[] { activity.getResources().getString(R.string.share_recommend_to_friend_dialog_at), activity.getResources().getString(R.string.long_click_menu_modify_remark) };
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing.
		if (items == null) {
			return 0;
		}

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TeamMeetData item = items.get(position);

		// A new row is inflated once and its child views are cached in a ViewHolder stored as the
		// tag; a recycled row gets the holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.scan_item2, null);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.scan_item2_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.scan_item2_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.scan_item2_time);
			holder.chatButton = (ImageButton) convertView.findViewById(R.id.scan_item2_chat);
			holder.flagView = (ImageView) convertView.findViewById(R.id.scan_item2_flag);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set visibility because a recycled row keeps the state from the item it
		// showed before.
		if (item.flag5 == AppConstants.fromCameraMode) {
			holder.flagView.setVisibility(View.VISIBLE);
		} else {
			holder.flagView.setVisibility(View.GONE);
		}

		holder.nameView.setText(item.extra3);
		// For flag1 of 1 or 2 only the description is shown. Otherwise a time-ago prefix is added,
		// left blank when createdAt is 0, so createdAt 0 with description "x" yields " x".
		if (item.flag1 == 2 || item.flag1 == 1) {
			holder.timeView.setText(item.description);
		} else {
			holder.timeView.setText(new StringBuilder().append(item.createdAt == 0 ? "" : CommonUtils.getTimeAgo(activity, System.currentTimeMillis(), item.createdAt)).append(" ").append(item.description).toString());
		}
		CircleImageLoader.getInstance(activity).bind(item.kind, false, holder.avatar);

		// Listeners are rebuilt on every bind, replacing those of a recycled row. The chat
		// listener copies its id and name now, while the row-click and long-press listeners look
		// the item up by position when clicked.
		holder.chatButton.setOnClickListener(new ChatClickListener(position));
		holder.avatar.setOnClickListener(new AvatarClickListener(item.kind));
		convertView.setOnClickListener(new FreshNewsClickListener(position));
		convertView.setOnLongClickListener(new ItemLongClickListener(position));
		return convertView;
	}

	/**
	 * Opens the chat screen with the RecvID and NickName values copied from the item when the row
	 * was bound.
	 */
	final class ChatClickListener implements View.OnClickListener {
		private FriendListAdapter owner = FriendListAdapter.this;
		private int position;
		private int recvId;
		private String nickname = "";

		public ChatClickListener(int position) {
			this.position = position;
			this.recvId = items.get(position).kind;
			this.nickname = items.get(position).extra3;
		}

		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle data = new Bundle();
			data.putInt("RecvID", recvId);
			data.putString("NickName", nickname);
			intent.putExtra("notification", data);
			// With CLEAR_TOP and SINGLE_TOP, an existing chat activity in the task is brought to
			// the top and gets the new intent instead of a second instance being started.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(activity, SingleChatActivity.class);

			activity.startActivity(intent);
		}
	}

	final class ViewHolder {
		private FriendListAdapter owner = FriendListAdapter.this;
		CircleImageView avatar;
		TextView nameView;
		TextView timeView;
		ImageButton chatButton;
		ImageView flagView;
	}

	/**
	 * Receives the row's kind (stored in the field named position) and opens the user-info screen
	 * for it.
	 */
	final class AvatarClickListener implements View.OnClickListener {

		private FriendListAdapter owner = FriendListAdapter.this;
		private int position;

		public AvatarClickListener(int cid) {
			this.position = cid;
		}

		@Override
		public void onClick(View v) {
			new UserInfoLauncher(owner.activity, position).openUserInfo();
		}
	}

	/**
	 * Opens the fresh-news screen for the item currently at this index, passing its kind, avatar
	 * URL, extra3 as nickname and flag7 under the sex key.
	 */
	final class FreshNewsClickListener implements View.OnClickListener {

		private FriendListAdapter owner = FriendListAdapter.this;
		private int position;

		public FreshNewsClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putInt(cidKey, owner.items.get(position).kind);
			bundle.putString(pathKey, CommonUtils.getAvatarUrl(owner.items.get(position).kind));
			bundle.putString(nicknameKey, owner.items.get(position).extra3);
			bundle.putInt(sexKey, owner.items.get(position).flag7);
			TeamMeetData item = owner.items.get(position);

			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(owner.activity, FreshNewsActivity.class);
			owner.activity.startActivity(intent);
		}
	}

	/**
	 * Submits a remark change: onPreExecute shows a progress dialog and doInBackground calls
	 * submitRemark. onPostExecute maps the returned code 0, 1 or 2 to a toast plus a local store
	 * update.
	 */
	final class RemarkTask extends AsyncTask {
		private FriendListAdapter owner = FriendListAdapter.this;
		private String remark;
		private int cid;
		private int position;
		private UserNameRemarkMode remarkMode;
		private Context context;
		private Dialog progressDialog;

		public RemarkTask(Context context, String remark, int cid, int position) {
			this.context = context;
			this.remark = remark;
			this.cid = cid;
			this.position = position;
			progressDialog = AddFriendAdapter.ViewHolder.createDialog(context, context.getResources().getString(R.string.submit_remark_task));
			progressDialog.setCancelable(true);
		}

		@Override
		protected void onPreExecute() {
			if (progressDialog != null) {
				progressDialog.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return submitRemark();
		}

		@Override
		protected void onPostExecute(Object result) {
			// submitRemark always returns an Integer, so this cast does not see null.
			int taskResult = (Integer) result;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			switch (taskResult) {
			// 0 means the service returned false or threw RemoteException.
			case 0:
				CustomToast.makeToast(context, R.string.add_remark_task_failed, Toast.LENGTH_SHORT).show();
				break;
			// 1 follows an empty remark: the stored remark is deleted and the row name falls back
			// to MessageStore's title.
			case 1:
				UserNameRemarkStore.deleteUserNameRemark(context, owner.selfCid, cid);
				CustomToast.makeToast(context, R.string.submit_remark_task_success, Toast.LENGTH_SHORT).show();
				owner.items.get(position).extra3 = MessageStore.getTitle(owner.activity, cid);
				// The name changed, so the list is re-sorted before it is redrawn.
				owner.handler.sendEmptyMessage(0);
				break;
			// 2 follows a non-empty remark: it is saved locally and shown as the row name.
			case 2:
				UserNameRemarkStore.saveUserNameRemark(context, remarkMode);
				CustomToast.makeToast(context, R.string.submit_remark_task_success, Toast.LENGTH_SHORT).show();
				owner.items.get(position).extra3 = remark;
				owner.handler.sendEmptyMessage(0);
				break;
			default:
				break;
			}
			super.onPostExecute(taskResult);
		}

		/**
		 * Builds a UserNameRemarkMode from the login id, remark and cid. An empty remark goes to
		 * addUserNameRemark (code 1 on success) and any other goes to updateUserNameRemark (code
		 * 2). For example "" with a true reply gives 1, "Lee" with a true reply gives 2, and a
		 * false reply leaves 0.
		 */
		private Integer submitRemark() {
			int result = 0;
			this.remarkMode = new UserNameRemarkMode();
			this.remarkMode.setUser_NameRemark_SelfCID(ChanceApplication.getLoginId());
			this.remarkMode.setUser_NameRemark_TargetRemark(remark);
			this.remarkMode.setUser_NameRemark_TargetCID(cid);
			try {
				if (this.remarkMode.getUser_NameRemark_TargetRemark().equals("") || this.remarkMode.getUser_NameRemark_TargetRemark() == null) {
					// 添加用户备注信息
					if (ChanceApplication.getAccountInfo().addUserNameRemark(this.remarkMode)) {
						result = 1;
					}
				} else {
					// 更新用户备注信息
					if (ChanceApplication.getAccountInfo().updateUserNameRemark(this.remarkMode)) {
						result = 2;
					}
				}
			} catch (RemoteException e) {
			}
			return result;
		}
	}

	/**
	 * Opens the action menu for this row and wires its entries to a MenuItemClickListener bound to
	 * the same position.
	 */
	final class ItemLongClickListener implements View.OnLongClickListener {

		private FriendListAdapter owner = FriendListAdapter.this;
		private int position;

		public ItemLongClickListener(int position) {
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			ListChoiceDialog dialog = new ListChoiceDialog(owner.activity, menuItems);

			dialog.listView.setOnItemClickListener(new MenuItemClickListener(owner, owner.activity, position, dialog));
			// Returning true consumes the long press, so the row's click listener does not also
			// fire.
			return true;
		}
	}
}
