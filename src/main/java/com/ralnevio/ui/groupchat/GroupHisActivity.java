/*
 * Shows a read-only, scrollable history of one group's chat messages. onCreate binds the list view
 * to an adapter over the shared messages list and starts InitialLoadTask. That task fetches up to
 * 20 messages in the background and replaces the list's contents. LoadMoreTask fetches a page
 * starting at a given message id and prepends it above the rows already shown. Both tasks turn
 * each GroupMsgMode into a MessageEntity with GroupChatMsgRecv.parseGroupMsg and stamp it with its
 * gmID. The static accessors give other classes that receive the activity access to its private
 * state, such as canLoadMore and isInitialLoad.
 */
package com.ralnevio.ui.groupchat;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.platform.mode.GroupMsgMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.layout.PullLoadListView;
import com.ralnevio.ui.message.MessageEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DialogFactory;
import unnamed.GroupHisMessageAdapter;
import unnamed.HistoryRefreshListener;

public class GroupHisActivity extends ChanceBaseActivity implements
		View.OnClickListener {

	private PullLoadListView listView;
	private ImageView backButton;// title，左边的按钮
	private TextView titleView;// 中间文字

	/**
	 * Backing list handed to the adapter; both tasks change it in place, so the adapter sees their
	 * changes after notifyDataSetChanged.
	 */
	private ArrayList<MessageEntity> messages;
	private GroupHisMessageAdapter adapter;
	private boolean canLoadMore;// 是否能刷新更多消息
	private int myCid;
	private int groupId;// 群组ID

	private GroupHisActivity self;
	private boolean isInitialLoad;// 刷新历史消息列表时首次加载标示
	/**
	 * Monitor held by both tasks while they change messages and notify the adapter.
	 */
	private Object lock;
	private ImageView loadingIcon;

	public static int getGroupId(GroupHisActivity groupHisactivity) {
		return groupHisactivity.groupId;
	}

	public static PullLoadListView getListView(GroupHisActivity activity) {
		return activity.listView;
	}

	public static boolean isInitialLoad(GroupHisActivity activity) {
		return activity.isInitialLoad;
	}

	/**
	 * Stores the flag and returns the same value, so a caller can set and test it in one
	 * expression.
	 */
	public static boolean setCanLoadMore(GroupHisActivity activity,
			boolean canLoadMore) {
		activity.canLoadMore = canLoadMore;
		return canLoadMore;
	}

	public static boolean canLoadMore(GroupHisActivity activity) {
		return activity.canLoadMore;
	}

	public static ArrayList getMessages(GroupHisActivity activity) {
		return activity.messages;
	}

	public static GroupHisActivity getSelf(GroupHisActivity activity) {
		return activity.self;
	}

	public static int getMyCid(GroupHisActivity activity) {
		return activity.myCid;
	}

	/**
	 * Starts with loading allowed and the initial-load flag set; InitialLoadTask clears
	 * isInitialLoad once its page is displayed.
	 */
	public GroupHisActivity() {
		lock = new Object();
		messages = new ArrayList<MessageEntity>();
		canLoadMore = true;
		isInitialLoad = true;
	}

	/** 初始化 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.group_history_message_activity);
		self = this;
		// The login id must be a numeric string, or Integer.valueOf throws NumberFormatException.
		myCid = Integer.valueOf(ChanceApplication.getLoginId());
		// The launching intent must carry extras; if the "groupID" key is absent, getInt yields 0.
		groupId = getIntent().getExtras().getInt("groupID");

		backButton = (ImageView) findViewById(R.id.back);
		loadingIcon = (ImageView) findViewById(R.id.state_loading);
		titleView = (TextView) findViewById(R.id.title);
		listView = (PullLoadListView) findViewById(R.id.list);

		loadingIcon.setVisibility(View.INVISIBLE);// 隐藏标题栏右侧图标

		backButton.setOnClickListener(this);// 设置返回箭头监听器

		titleView.setText(R.string.group_msg_history_title_txt);// 设置群聊消息记录标题
		listView.setonRefreshListener(new HistoryRefreshListener(this));// 滚动历史的监听器

		adapter = new GroupHisMessageAdapter(self, listView, messages, myCid);// 新建消息记录适配器
		listView.setAdapter(adapter);

		// 加载数据
		new InitialLoadTask(self, groupId).execute(null, null, null);
	}

	/**
	 * Loads a page of up to 20 messages starting at fromId and inserts it at the top of the list,
	 * keeping the rows the user was viewing in place.
	 */
	public final class LoadMoreTask extends AsyncTask<Object, Integer, Object> {

		private GroupHisActivity activity;
		private int groupId;
		private int fromId;
		private int pageSize;

		public LoadMoreTask(GroupHisActivity activity, int groupId, int fromID) {
			this.activity = activity;
			this.groupId = groupId;
			this.fromId = fromID;
			pageSize = 20;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final Object doInBackground(Object... params) {
			return loadHistory();
		}

		@Override
		protected final void onPostExecute(Object result) {
			ArrayList<MessageEntity> msgs = (ArrayList<MessageEntity>) result;
			super.onPostExecute(msgs);
			PullLoadListView lv = listView;
			// Puts the pull header back into its resting state before rows are inserted;
			// canLoadMore is only set back to true after the insert.
			lv.state = 3;
			lv.updateHeader();

			synchronized (lock) {
				int top = messages.size();// 加载前的消息数
				messages.addAll(0, msgs);
				adapter.notifyDataSetChanged();
				// Selects the first row that was on screen before the insert: with 20 rows shown
				// and 15 loaded, size becomes 35 and the selection is 35 - 20 = 15.
				listView.setSelection(messages.size() - top);
			}
			canLoadMore = true;
		}

		/**
		 * Walks the fetched list from its end, so the entities come out reversed: a result of [m3,
		 * m2, m1] yields [m1, m2, m3]. If the query throws, the entities built so far, possibly
		 * none, are returned.
		 */
		private ArrayList<MessageEntity> loadHistory() {
			ArrayList<MessageEntity> entities = new ArrayList<MessageEntity>();

			try {
				List<GroupMsgMode> msgs = ChanceApplication.getAccountInfo()
						.getListByIds(groupId, fromId, pageSize);

				if (msgs != null && msgs.size() > 0) {
					for (int i = msgs.size() - 1; i >= 0; i--) {
						MessageEntity entity = GroupChatMsgRecv
								.parseGroupMsg(msgs.get(i));
						entity.setMsgID(msgs.get(i).getGmID());
						entities.add(entity);
					}
				}
			} catch (Exception e) {
				Log.e("GroupHisActivity", "load older group history failed", e);
			}

			return entities;
		}
	}

	/**
	 * Loads the first page when the screen opens and shows a modal loading dialog while the query
	 * runs.
	 */
	final class InitialLoadTask extends AsyncTask<Object, Integer, Object> {

		private GroupHisActivity activity;
		private int groupId;
		private int fromId;
		private int pageSize;
		private Dialog loadingDialog;

		public InitialLoadTask(GroupHisActivity activity, int groupId) {
			this.activity = activity;
			this.groupId = groupId;
			fromId = 0;
			pageSize = 20;

			// Created here, so onPreExecute can show the dialog before the background query
			// starts.
			loadingDialog = DialogFactory.createDialog(activity, activity
					.getResources().getString(R.string.group_history_loading));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (loadingDialog != null) {
				loadingDialog.show();
			}
		}

		@Override
		protected final Object doInBackground(Object... params) {
			return loadRecent();
		}

		@Override
		protected final void onPostExecute(Object result) {
			ArrayList<MessageEntity> msgs = (ArrayList<MessageEntity>) result;
			super.onPostExecute(msgs);

			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			synchronized (lock) {
				// Clearing and refilling keeps the same list object that the adapter holds.
				messages.clear();
				messages.addAll(msgs);
				adapter.notifyDataSetChanged();
			}

			// Scrolls to the last row, which is the first element of the fetched result because
			// loadRecent reverses the order.
			listView.setSelection(listView.getCount() - 1);
			isInitialLoad = false;
		}

		private ArrayList<MessageEntity> loadRecent() {
			ArrayList<MessageEntity> entities = new ArrayList<MessageEntity>();

			try {
				// Passes the literal 0 as the starting id; the fromId field also holds 0.
				List<GroupMsgMode> msgs = ChanceApplication.getAccountInfo()
						.getListByIds(groupId, 0, pageSize);

				if (msgs != null && msgs.size() > 0) {
					for (int i = msgs.size() - 1; i >= 0; i--) {
						MessageEntity entity = GroupChatMsgRecv
								.parseGroupMsg(msgs.get(i));
						entity.setMsgID(msgs.get(i).getGmID());
						entities.add(entity);
					}
				}
			} catch (Exception e) {
				Log.e("GroupHisActivity", "load recent group history failed", e);
			}

			return entities;
		}

	}

	/** 按钮点击操作 */
	@Override
	public void onClick(View view) {
		// Only the back button is handled; it closes the screen.
		if (view == backButton) {
			finish();
		}
	}

}
