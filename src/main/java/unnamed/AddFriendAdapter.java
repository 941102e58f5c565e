/*
 * Supplies the rows of a friend list. Each row shows the name and avatar of one
 * AddFriendActivity.FriendItem from items, and its buttons are wired according to whether that
 * user is already a friend. Rows reuse inflated views through a ViewHolder kept in each view's
 * tag. The holder field is only a scratch reference that is set again on each getView call. Clicks
 * go to separate listener classes, which receive this adapter and the row's userId.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.ui.msg.AddFriendActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;

/**
 * 添加好友列表的adapter
 * 
 */
public final class AddFriendAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private String tag = "AddFriInfoAdaperListView";
	private LayoutInflater inflater = null;
	/**
	 * 上下文
	 */
	AddFriendActivity activity;
	/**
	 * 数据集
	 */
	public ArrayList items;

	/**
	 * Shared across calls, it points at whichever row getView bound last, so it only means
	 * something inside getView.
	 */
	private ViewHolder holder = null;
	/**
	 * listview
	 */
	private ListView listView = null;
	/**
	 * 图片缓存
	 */
	MessageStore2 avatarLoader = null;

	/**
	 * Viewholder缓存
	 */
	public final class ViewHolder {
		/**
		 * 头像
		 */
		CircleImageView avatar;

		/**
		 * name
		 */
		TextView nameText;
		/**
		 * 加好友按钮
		 */
		TextView addButton;

		/**
		 * 操作按钮
		 */
		TextView actionButton;
		
		/**
		 * 加载提示对话框
		 */
		public static Dialog createDialog(Context activity, String name) {

			View v = LayoutInflater.from(activity).inflate(R.layout.view_loading3, null);

			LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);  
			TextView tvName = (TextView) v.findViewById(R.id.loading_txt);  
			tvName.setText(name);
			Dialog d = new Dialog(activity, R.style.loading_dialog);
			// The dialog can't be closed with the back key, so the caller has to dismiss it.
			d.setCancelable(false);
			d.setContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));

			return d;
		}
	}

	public AddFriendAdapter(AddFriendActivity activity, ArrayList items,
			ListView listView) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.items = items;
		this.listView = listView;
		avatarLoader = new MessageStore2(activity);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows instead of an exception.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated and looked up; recycled rows get their holder back from the
		// tag set below.
		if (convertView == null) {
			holder = this.new ViewHolder();
			convertView = inflater.inflate(R.layout.addfriend_addfriend_listitem, null);

			holder.nameText = (TextView) convertView
					.findViewById(R.id.addfriend_addfriend_listiem_fri_name);
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.addfriend_addfriend_listiem_fri_ico);
			holder.addButton = (TextView) convertView
					.findViewById(R.id.addfriend_addfriend_listiem_fri_add);
			holder.actionButton = (TextView) convertView
					.findViewById(R.id.addfriend_addfriend_listiem_header_friend_content_action);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every element of items must be a FriendItem, or the cast throws ClassCastException.
		holder.nameText.setText(((AddFriendActivity.FriendItem) items.get(position)).name);

		final int userId = ((AddFriendActivity.FriendItem) items.get(position)).userId;
		
		items.get(position);
		CircleImageLoader.getInstance(activity).bind(userId, false, holder.avatar);
		
		// Both branches set visibility, text and listeners, because a recycled view still carries
		// whatever the previous row set; for example, a friend row reused for a non-friend must
		// show the add button again.
		if (((AddFriendActivity.FriendItem) items.get(position)).isFriend) {
			items.get(position);
			holder.addButton.setVisibility(View.GONE);
			holder.actionButton.setText(R.string.send_message_str);
			final String name = ((AddFriendActivity.FriendItem) items.get(position)).name;
			holder.actionButton.setOnClickListener(new StartChatClickListener(this, userId, name));
		} else {
			holder.addButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText(R.string.add_friend);
			holder.addButton.setOnClickListener(new ExecutorClickListener(this, userId));
			holder.actionButton.setOnClickListener(new AddFriendClickListener(this, userId));
		}
		
		holder.avatar.setOnClickListener(new AvatarClickListener(this, userId));

		return convertView;
	}
}
