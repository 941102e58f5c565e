/*
 * Shows the logged-in user's stored team notices in a list and lets the user accept or reject each
 * pending one. onCreate loads the NoticeItem list from MessageStore2 and gives that same list to
 * AuthAdapter, which draws each row from the item's status, isOwner, isRead and selected flags.
 * Each row's button listeners are built with the adapter and the row position; HandleAuthTask
 * sends the choice in the background through one of the send methods picked by status. On success
 * the task marks the matching items as handled, refreshes the list and saves the result back to
 * MessageStore2. The static sHandler and sPaused fields, and the static accessors at the end,
 * expose this screen's handler, foreground state, lock, list and adapter to other classes.
 */
package com.ralnevio.ui.team;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.ApyForCrtTmCnlMode;
import com.ralnevio.platform.mode.ApyForOrBeInvtJnTmMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomToast;
import unnamed.NeighborInfoDao;
import unnamed.AuthListHandler;
import unnamed.SpanTouchListener;
import unnamed.AuthActionListener;
import unnamed.ApproveAuthClickListener;
import unnamed.RejectAuthClickListener;
import unnamed.AuthItemLongClickListener;
import unnamed.TeamInfoLinkSpan;
import unnamed.NoticeItem;
import unnamed.MessageStore2;
import unnamed.AddFriendAdapter;
import unnamed.CircleImageLoader;

/**
 * 处理请求窗口
 *
 */
public class HandleAuthActivity extends ChanceBaseActivity implements View.OnClickListener {

	/**
	 * 当前是否不在前台
	 */
	public static boolean sPaused = true;

	/**
	 * 消息处理类实例
	 */
	public static AuthListHandler sHandler = null;

	/**
	 * 当前Activity的实例
	 */
	private HandleAuthActivity activity;
	private ListView listView;

	private TextView titleView;
	/**
	 * activity页面的适配器
	 */
	private AuthAdapter adapter;
	private ImageView backButton;
	private ImageView actionButton;
	/**
	 * 请求消息列表所需的辅助类
	 */
	private AuthListHandler helper = new AuthListHandler(this);
	/**
	 * 日志标记
	 */
	private final String logTag = "CreateTeamActivity";

	/**
	 * 保存所有的请求全部消息
	 */
	private ArrayList<NoticeItem> items = new ArrayList<NoticeItem>();
	/**
	 * 用户ID
	 */
	private int userCid;

	/**
	 * 用户名字
	 */
	private String userName;
	/**
	 * Used by onPostExecute to guard the item flag changes and the adapter refresh. getLock hands
	 * the same object to other classes so they can guard their own changes.
	 */
	private Object lock = new Object();

	/**
	 * Filled in onCreate with a single entry, the clean-chat-history string.
	 */
	public String[] titles;


	/**
	 * Row adapter over data, which onCreate points at the activity's items list. While data is
	 * null it reports no rows and binds nothing.
	 */
	public final class AuthAdapter extends BaseAdapter {

		private final String logTag = "AuthAdapter";
		public List<NoticeItem> data = null;
		private LayoutInflater inflater;
		@SuppressWarnings("unused")
		private ListView listView;
		public HandleAuthActivity activity;


		public AuthAdapter(HandleAuthActivity activity, ListView listView) {
			this.listView = listView;
			this.activity = activity;
			this.inflater = LayoutInflater.from(activity);
		}

		@Override
		public int getCount() {
			// Before onCreate assigns the list, the ListView sees an empty adapter instead of
			// failing on a null list.
			if (data == null) return 0;
			return this.data.size();
		}

		public static HandleAuthActivity getActivity(AuthAdapter adapter) {
			return adapter.activity;
		}

		public static List<NoticeItem> getData(AuthAdapter adapter) {
			return adapter.data;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Caches a row's subviews in the row's tag, so a recycled row skips the findViewById
		 * lookups.
		 */
		public final class AuthViewHolder {
			// 消息item布局
			public TextView statusView;
			public TextView acceptButton;
			public TextView refuseButton;
			public TextView stateView;
			public CircleImageView avatarView;
			public TextView messageView;
			public TextView titleView;
		}

		
		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			AuthViewHolder holder = null;
			// A new row is inflated and gets a holder only when the ListView has no old row to
			// reuse. Otherwise the holder is read back from the reused row's tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.include_feed_minenotice_item, null);//找到布局文件
				holder = new AuthViewHolder();
				holder.statusView = (TextView) convertView.findViewById(R.id.auth_item_status);
				holder.acceptButton = (TextView) convertView.findViewById(R.id.btn_accept);
				holder.refuseButton = (TextView) convertView.findViewById(R.id.btn_refuse);

				holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
				holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_sender_photo);
				holder.messageView = (TextView) convertView.findViewById(R.id.tv_content);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_sender_name);
				convertView.setTag(holder);
			} else {
				holder = (AuthViewHolder) convertView.getTag();
			}
			if (data != null) {
				holder.titleView.setText(data.get(position).title);
				String spCharSequence = data.get(position).content;
				String messageStr = data.get(position).url;
				int status = data.get(position).status;
				// Chooses the status label prefix. Statuses 1 and 5 give the apply-to-join text, 2
				// and 4 the invite text, and 6 the join text, each followed by the biaoti_label
				// string. Any other status, such as 3, keeps the item's url as the label. For
				// example, status 2 gives "邀请加入小组" plus the biaoti_label text.
				if (status == 1) {
					messageStr = "申请加入小组" + this.activity.getResources().getString(R.string.biaoti_label);
				} else if (status == 2) {
					messageStr = "邀请加入小组" + this.activity.getResources().getString(R.string.biaoti_label);
				} else if (status == 4) {
					messageStr = "邀请加入小组" + this.activity.getResources().getString(R.string.biaoti_label);
				} else if(status == 5){
					messageStr = "申请加入小组" + this.activity.getResources().getString(R.string.biaoti_label);
				} else if(status == 6){
					messageStr = "加入小组" + this.activity.getResources().getString(R.string.biaoti_label);
				}
				holder.statusView.setText(messageStr);
				
				// The whole content string becomes one TeamInfoLinkSpan carrying the item's type.
				// The touch listener below lets taps on the text reach that span.
				SpannableString spannableString = new SpannableString(spCharSequence);
				spannableString.setSpan(new TeamInfoLinkSpan(this.activity, data.get(position).type),0, spCharSequence.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.messageView.setText(spannableString);
				
				holder.messageView.setOnTouchListener(new SpanTouchListener(this));

				CircleImageLoader imageLoader = CircleImageLoader.getInstance(this.activity);
				// The item's createTime serves as the key both for loading the avatar image and
				// for the avatar click action.
				imageLoader.bind(data.get(position).createTime, false, holder.avatarView);
				holder.avatarView.setOnClickListener(new AuthActionListener(this, data.get(position).createTime));
				// selected hides both buttons and the state text. Otherwise isOwner chooses
				// between the accept/refuse buttons for an unhandled notice and a result text for
				// a handled one.
				if (data.get(position).selected) {
					holder.acceptButton.setVisibility(View.GONE);
					holder.refuseButton.setVisibility(View.GONE);
					holder.stateView.setVisibility(View.GONE);
				} else {

					if (data.get(position).isOwner == false) {
						// 若从来没有这条记录的处理，就显示按钮，否则就显示文字。
						holder.acceptButton.setVisibility(View.VISIBLE);
						holder.refuseButton.setVisibility(View.VISIBLE);
						holder.stateView.setVisibility(View.GONE);

						// The listeners keep the row position, so they are rebuilt on every bind.
						// A recycled row would otherwise act on the item it showed before.
						holder.acceptButton.setOnClickListener(new ApproveAuthClickListener(this, position));
						holder.refuseButton.setOnClickListener(new RejectAuthClickListener(this, position));

					} else {
						holder.acceptButton.setVisibility(View.GONE);
						holder.refuseButton.setVisibility(View.GONE);
						holder.stateView.setVisibility(View.VISIBLE);
						// A handled item with isRead false reads "已忽略". With isRead true it reads
						// "已同意", except status 4, which reads "等待审核".
						String stateText = "已忽略";
						if (data.get(position).isRead == true) {
							stateText = "已同意";
							if(data.get(position).status == 4){
								stateText = "等待审核";
							}
						}
						holder.stateView.setText(stateText);
					}
				}
			}

			// Set again on every bind so the long-click listener carries this row's current
			// position.
			convertView.setOnLongClickListener(new AuthItemLongClickListener(this, position));

			return convertView;
		}


	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order of steps matters here. The handler is published before any list work, and the
		// adapter receives the same list object held in items. Changes the task makes to items are
		// therefore what the list draws.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handle_team_auth);
		this.activity = this;
		this.userCid = ChanceApplication.getLoginId();
		this.userName = NeighborInfoDao.getNickName(this.activity, this.userCid);
		// Makes this instance's handler reachable to other code through the static field until
		// onDestroy clears it.
		HandleAuthActivity.sHandler = this.helper;
		titles = new String[]{getResources().getString(R.string.clean_chat_history)};
		
		backButton = (ImageView) this.findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);

		// 标题栏右侧的按钮
		actionButton = (ImageView) this.findViewById(R.id.iv_action2);
		
		// The title-bar action button is hidden but still takes up its space.
		actionButton.setVisibility(View.INVISIBLE);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText("小组通知");
		// 显示消息的列表
		this.listView = (ListView) this.findViewById(R.id.lv_notice_list);
		//得到 按用户ID本地保存的消息列表
		this.items = MessageStore2.loadMessages(this.activity, ChanceApplication.getLoginId());
		//创建适配器对象
		this.adapter = new AuthAdapter(this.activity, this.listView);
		//把本地保存的消息列表数据赋值给适配器
		this.adapter.data = this.items;
		//给listview加适配器
		this.listView.setAdapter(this.adapter);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// The handler is put back if onDestroy of another instance of this screen has cleared the
		// shared static field.
		if (HandleAuthActivity.sHandler == null) {
			HandleAuthActivity.sHandler = this.helper;
		}
		// sPaused is false only between onResume and onPause, and tells other code whether this
		// screen is in the foreground.
		HandleAuthActivity.sPaused = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		HandleAuthActivity.sPaused = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		HandleAuthActivity.sHandler = null;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; it closes the screen.
		switch (v.getId()) {
			case R.id.iv_back:
				this.finish();
				break;

		}
	}
	
	/**
	 * Sends an answer to a notice in which the sender acted on an invitation. The sender's
	 * createTime and title fill the operator fields, and the item's tmRole and tcName fill the
	 * inviter fields. It returns false when the user is not logged in, when there is no account
	 * info, or when the call throws.
	 */
	public static boolean sendInvitedApply(NoticeItem item, boolean agreed){
		boolean success = false;
		
		if (ChanceApplication.isLoggedIn() == true && ChanceApplication.getAccountInfo() != null) {
			ApyForOrBeInvtJnTmMode mode = new ApyForOrBeInvtJnTmMode();
			mode.setBeInvt(true);
			mode.setTmID(item.type);
			mode.setTmName(item.content);
			mode.setOpCID(item.createTime);
			mode.setOpName(item.title);
			mode.setInvtCID(item.tmRole);
			mode.setInvtName(item.tcName);

			try {
				success = ChanceApplication.getAccountInfo().processApply(mode, agreed);
			} catch (Exception e) {
				String err = e.getMessage();
			}
		}
		
		return success;
	}

	/**
	 * An instance method because the current user's own id and name fill the operator fields. The
	 * notice sender becomes the inviter. The result is sent through processApply.
	 */
	public final boolean sendApply(NoticeItem item, boolean agreed){
		boolean success = false;
		
		if (ChanceApplication.isLoggedIn() == true && ChanceApplication.getAccountInfo() != null) {
			ApyForOrBeInvtJnTmMode mode = new ApyForOrBeInvtJnTmMode();
			mode.setBeInvt(false);
			mode.setTmID(item.type);
			mode.setTmName(item.content);
			mode.setOpCID(userCid);
			mode.setOpName(userName);
			mode.setInvtCID(item.createTime);
			mode.setInvtName(item.title);

			try {
				success = ChanceApplication.getAccountInfo().processApply(mode, agreed);
			} catch (Exception e) {
				String err = e.getMessage();
			}
		}
		
		return success;
	}
	
	/**
	 * Answers an invitation through processInvite with beInvt set, using the sender as the
	 * operator. Inviter fields are left unset.
	 */
	public static boolean sendInvite(NoticeItem item, boolean agreed) {
		boolean success = false;

		if (ChanceApplication.isLoggedIn() == true && ChanceApplication.getAccountInfo() != null) {
			ApyForOrBeInvtJnTmMode mode = new ApyForOrBeInvtJnTmMode();
			mode.setBeInvt(true);
			mode.setTmID(item.type);
			mode.setTmName(item.content);
			mode.setOpCID(item.createTime);
			mode.setOpName(item.title);

			try {
				success = ChanceApplication.getAccountInfo().processInvite(mode, agreed);
			} catch (Exception e) {
				String err = e.getMessage();
			}
		}

		return success;
	}
	
	/**
	 * Answers a channel-creation request. The item's senderName, avatarUrl and images are reused
	 * as the channel's name, description and pictures.
	 */
	public static boolean applyCreateChannel(NoticeItem item, boolean accept){
		boolean success = false;
		
		if (ChanceApplication.isLoggedIn() == true && ChanceApplication.getAccountInfo() != null) {
			ApyForCrtTmCnlMode mode = new ApyForCrtTmCnlMode();
			mode.setOpCID(item.createTime);
			mode.setOpName(item.title);
			mode.setTmID(item.type);
			mode.setTcName(item.senderName);
			mode.setTmName(item.content);
			mode.setTcDesc(item.avatarUrl);// 小组频道简介
			mode.setTcPics(item.images);

			try {
				success = ChanceApplication.getAccountInfo().processCreateChannel(mode, accept);
				String name = mode.getTcName();
			} catch (Exception e) {
				String err = e.getMessage();
			}
		}
		
		return success;
		
	}
	
	/**
	 * Builds the same fields as sendInvite but with beInvt false, then answers through
	 * processInvite.
	 */
	public static boolean sendAuthRequest(NoticeItem item, boolean agreed) {
		boolean success = false;

		if (ChanceApplication.isLoggedIn() == true && ChanceApplication.getAccountInfo() != null) {
			ApyForOrBeInvtJnTmMode mode = new ApyForOrBeInvtJnTmMode();
			mode.setBeInvt(false);
			mode.setTmID(item.type);
			mode.setTmName(item.content);
			mode.setOpCID(item.createTime);
			mode.setOpName(item.title);

			try {
				success = ChanceApplication.getAccountInfo().processInvite(mode, agreed);
			} catch (Exception e) {
				String err = e.getMessage();
			}
		}

		return success;
	}

	/**
	 * 处理请求的异步任务
	 *
	 */
	public final class HandleAuthTask extends AsyncTask<Object, Object, Boolean> {
		/**
		 * The constructor builds the progress dialog and makes it cancelable. onPreExecute shows
		 * it, unless the activity is finishing, and onPostExecute dismisses it if it is still
		 * showing.
		 */
		private Context context;
		private Dialog progressDialog;

		private NoticeItem item;
		private boolean accept;
		@Override
		protected final Boolean doInBackground(Object... params) {
			return this.runAuthRequest();
		}

		@Override
		protected final void onPostExecute(Boolean result) {
			// result cannot be null, since runAuthRequest always returns a boxed boolean.
			Boolean success = result.booleanValue();
			if (this.progressDialog != null && this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			//根据提交结果显示提示信息
			if (success == false) {
				CustomToast.makeToast(this.context,HandleAuthActivity.this.getResources().getString(R.string.send_tips_faild_not_stable),Toast.LENGTH_SHORT).show();
			} else {
				// Every item whose tmId equals the handled item's tmId is updated, so duplicates
				// of a notice all change together. isOwner true switches the row to the result
				// text, and isRead set to accept chooses between agreed and ignored.
				for(int i=0;i<items.size();i++){
					if(items.get(i).tmId == item.tmId){
						synchronized (lock) {
							HandleAuthActivity.this.items.get(i).isOwner = true;
							HandleAuthActivity.this.items.get(i).isRead = accept;
							HandleAuthActivity.this.adapter.data =HandleAuthActivity.this.items ;
							HandleAuthActivity.this.adapter.notifyDataSetChanged();
	                    }
						// Each match is saved with its own url, so the stored state survives
						// reloading the list.
						MessageStore2.updateMessage(this.context, HandleAuthActivity.this.userCid, item.tmId, accept, HandleAuthActivity.this.items.get(i).url);
					}
				}
			}
			
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			if (this.progressDialog != null && HandleAuthActivity.this.isFinishing() == false) {
				this.progressDialog.show();
			}
		}

		public HandleAuthTask(
				HandleAuthActivity context,
				NoticeItem item,
				boolean accept) {
			this.context = context;
			this.progressDialog =  AddFriendAdapter.ViewHolder.createDialog(this.context, HandleAuthActivity.this.getResources().getString(R.string.handle_request_progress_text));
			this.progressDialog.setCancelable(true);
			
			this.item = item;
			this.accept = accept;
		}

		/**
		 * Picks the request by status. Status 1 goes to sendAuthRequest, 3 to applyCreateChannel,
		 * 2 to sendInvite, 4 to sendApply and 5 to sendInvitedApply. Any other status, such as 6,
		 * yields false and therefore the failure toast.
		 */
		private Boolean runAuthRequest() {
			boolean success = false;

			try {
				if(item.status == 1){
					success = sendAuthRequest(item, this.accept);
				}else if(item.status == 3){
					success = applyCreateChannel(item, this.accept);
				}else if(item.status == 2){
					success = sendInvite(item, this.accept);
				} else if(item.status == 4){
					success = sendApply(item, this.accept);
				} else if(item.status == 5){
					success = sendInvitedApply(item, this.accept);
				}
			} catch (Exception e) {
				success = false;
			}

			return success;
		}

	}

	/**
	 * These static accessors let listener and handler classes reach the activity's private state
	 * without holding it themselves.
	 */
	public static Object getLock(HandleAuthActivity activity) {
		return activity.lock;
	}

	public static ArrayList<NoticeItem> getItems(HandleAuthActivity activity) {
		return activity.items;
	}

	/**
	 * Only the items field is replaced here. The adapter keeps drawing its own data reference
	 * until that field is assigned, as onPostExecute does.
	 */
	public static void setItems(HandleAuthActivity activity, ArrayList<NoticeItem> items) {
		activity.items = items;
	}

	public static HandleAuthActivity getActivity(HandleAuthActivity activity) {
		return activity.activity;
	}

	public static AuthAdapter getAdapter(HandleAuthActivity activity) {
		return activity.adapter;
	}

	public static int getUserCid(HandleAuthActivity activity) {
		return activity.userCid;
	}
}
