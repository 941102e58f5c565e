/*
 * Displays a group's member list with the member count in the title, and lets the user open group
 * management, start a group chat or remove members. onCreate reads the owner id, the user's own
 * role and the group name from local storage. It then starts LoadMembersTask, which fetches
 * members from the account service, places the owner first, stores the member ids locally and
 * hands NeighborInfo rows to the adapter. If that fetch throws, and whenever RefreshMembersTask
 * runs, getNeighborInfos rebuilds the rows from the stored ids and cached profiles. QuitGroupTask
 * asks the service to remove members, then updates the stored ids, logs a notice message, notifies
 * chat screens, regenerates the avatar and refreshes.
 */
package com.ralnevio.ui.groupchat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.msg.MsgFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CciService;
import unnamed.CommonUtils;
import unnamed.DialogFactory;
import unnamed.CustomToast;
import unnamed.DiaryCommentUris;
import unnamed.DrawableLoader;
import unnamed.GroupAvatarTask;
import unnamed.GroupDbHelper;
import unnamed.GroupInfoHandler;
import unnamed.GroupMemberAdapter;
import unnamed.GroupMemberDbHelper;
import unnamed.LengthPrefixCodec;
import unnamed.MessageDao;
import unnamed.NeighborInfoDao;

/**
 * 群成员信息界面处理类：
 * 
 * 1、显示群成员列表 2、处理显示、群成员刷新等事务 3、点击后进入群聊界面 4、处理删除群成员等界面操作
 * 5、处理群组成员数量更新到Title上
 * 
 */
public class GroupInfoActivity extends ChanceBaseActivity implements
		View.OnClickListener {

	private ListView memberList;

	private int groupId;
	private int myCid;
	private int ownerId;// 群主id
	private int myRole;// 角色
	private ImageView backButton;
	private ImageView editButton;// 标题栏右侧按钮
	private TextView titleView;
	private boolean isOwner;
	/**
	 * Empty list given to the adapter at first; later loads replace memberAdapter.neighbors
	 * instead of filling this list.
	 */
	private ArrayList members;

	private GroupMemberAdapter memberAdapter;
	private String groupIcon;
	private String groupName;
	// 聊天按钮
	private Button chatButton;
	private GroupInfoActivity self;
	private CciService app;
	/**
	 * Ids last read from GroupMemberDbHelper by getNeighborInfos.
	 */
	private ArrayList<String> memberIds;
	boolean isFirstLoad = true;// 判断是否第一次加载
	/**
	 * Passed to the adapter, and also sent message 11 after the first refresh completes.
	 */
	private GroupInfoHandler handler = new GroupInfoHandler(this);

	public static int getGroupId(GroupInfoActivity activity) {
		return activity.groupId;
	}

	public static int getOwnerId(GroupInfoActivity activity) {
		return activity.ownerId;
	}

	public static GroupInfoActivity getSelf(GroupInfoActivity activity) {
		return activity.self;
	}

	public static String getGroupIcon(GroupInfoActivity activity) {
		return activity.groupIcon;
	}

	/**
	 * groupIcon stays empty until onCreate reads a picture path.
	 */
	public GroupInfoActivity() {
		members = new ArrayList();
		memberAdapter = null;
		groupIcon = "";
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.group_member_msg);

		if (app == null) {
			app = ChanceApplication.getAccountInfo();
		}

		self = this;
		groupId = getIntent().getExtras().getInt("groupID");
		myCid = Integer.valueOf(ChanceApplication.getLoginId());
		// Looks up the picture path through NeighborInfoDao, keyed by myCid.
		groupIcon = NeighborInfoDao.getPicPath(self, myCid);

		// 获取群主的id（ownerId)
		ownerId = GroupDbHelper.getOwnerCid(self, myCid, groupId);

		// 根据条件查询与"我"对应的记录
		String where = "field0=" + myCid + " and field1=" + groupId;
		// 获取自身的角色信息
		Cursor cs = self.getContentResolver().query(DiaryCommentUris.uri16,
				null, where, null, null);
		// Role defaults to 0 when no row matches field0 = myCid and field1 = groupId; only the
		// first row's field6 is read.
		int myRole = 0;
		if (cs != null && cs.getCount() > 0) {
			cs.moveToFirst();
			myRole = cs.getInt(cs.getColumnIndex("field6"));
		}
		// The cursor is closed whether or not it returned rows.
		if (cs != null) {
			cs.close();
		}

		this.myRole = myRole;

		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageView) findViewById(R.id.back);
		editButton = (ImageView) findViewById(R.id.state_loading);
		memberList = (ListView) findViewById(R.id.member_list);
		chatButton = (Button) findViewById(R.id.start_chat);

		editButton.setImageResource(R.drawable.group_member_title_btn);
		chatButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);

		// Falls back to the "unknown" string when no name is stored.
		groupName = GroupDbHelper.getGroupName(self, myCid, groupId);
		if (TextUtils.isEmpty(groupName)) {
			groupName = self.getResources().getString(R.string.unknown);
		}
		// Middle ellipsis keeps both the start of the name and the later "(n/50)" suffix visible
		// when the title is too long.
		titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		titleView.setText(groupName);

		// 判断自己是否为群主
		if (ownerId == myCid) {
			isOwner = true;
		} else {
			isOwner = false;
		}
		// 适配器，适配成员列表
		memberAdapter = new GroupMemberAdapter(self, handler, memberList,
				members, ownerId);
		// The adapter receives the handler and ownerId, and its rows are filled later by the load
		// tasks.
		memberList.setAdapter(memberAdapter);

		// 将群id，群主id传递到加载成员函数进行处理
		CommonUtils.executeTask(new LoadMembersTask(self, groupId, ownerId));
	}

	/**
	 * 刷新群成员列表
	 */
	final class RefreshMembersTask extends
			AsyncTask<Object, Integer, Object> {
		private GroupInfoActivity activity;

		public RefreshMembersTask(GroupInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final Object doInBackground(Object... params) {
			// Runs on a worker thread because getNeighborInfos does database lookups and may call
			// the account service.
			return GroupInfoActivity.this.getNeighborInfos();
		}

		@Override
		protected final void onPostExecute(Object result) {
			List neighbors = (List) result;// 取得成员信息
			// Replaces the adapter's list reference as a whole.
			memberAdapter.neighbors = neighbors;
			memberAdapter.notifyDataSetChanged();
			// 第一次加载时通知handler
			if (isFirstLoad) {
				if (handler != null) {
					handler.sendEmptyMessage(11);
				}
				isFirstLoad = false;
			}

			// A group named "Team" with 12 members gives the title "Team(12/50)".
			String title = (new StringBuilder(String.valueOf(groupName))).append(
					"(").append(neighbors.size())
					.append("/50").append(")")
					.toString();// 标题栏显示群成员的数量
			titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			titleView.setText(title);
		}
	}

	/**
	 * 返回界面时刷新成员列表
	 * */
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the existing rows on return without reloading any data.
		if (memberAdapter != null) {
			memberAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 结束后将一些属性还原
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		isFirstLoad = true;
	}

	/**
	 * 从后台切换过后执行
	 */
	@Override
	protected void onNewIntent(Intent data) {
		super.onNewIntent(data);
	}

	/**
	 * 返回和跳转
	 */
	@Override
	public void onClick(View view) {
		if (view == backButton) {
			finish();
		} else if (view == editButton) {// 如果是"编辑"按钮就跳到群组管理界面
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// GroupManagerActivity reads "groupID" from top-level extras, while the chat screen
			// gets "GroupID" and "group_name" in a nested bundle under "notification".
			bundle.putInt("groupID", groupId);
			intent.putExtras(bundle);
			intent.setClass(self, GroupManagerActivity.class);
			startActivity(intent);
		} else if (view == chatButton) {// 如果是"发起群聊"按钮就跳到聊天
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("GroupID", groupId);
			bundle.putString("group_name", groupName);
			intent.putExtra("notification", bundle);
			// If a GroupChatActivity is already in the task, the activities above it are cleared
			// and that instance receives the intent through onNewIntent.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(self, GroupChatActivity.class);
			self.startActivity(intent);
		}
	}

	/** 加载群组成员列表 */
	public final class LoadMembersTask extends
			AsyncTask<Object, Integer, Object> {

		private GroupInfoActivity activity;
		private Dialog dialog;
		private int groupId;
		private int ownerId;

		public LoadMembersTask(GroupInfoActivity activity, int groupId,
				int ownerId) {
			this.activity = activity;
			this.groupId = groupId;
			this.ownerId = ownerId;

			// Tapping outside the dialog dismisses it, but the task keeps running and still
			// updates the list when done.
			dialog = DialogFactory.createDialog(activity, activity.getResources()
					.getString(R.string.group_member_loading));
			dialog.setCanceledOnTouchOutside(true);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (dialog != null) {// 显示全局弹出对话框"正在加载群成员..."
				dialog.show();
			}
		}

		@Override
		protected final Object doInBackground(Object... params) {
			return loadMemberList();
		}

		@Override
		protected final void onPostExecute(Object result) {
			List neighbors = (List) result;
			super.onPostExecute(neighbors);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// An empty result leaves the adapter's previous rows in place; the title is still
			// rewritten with the count.
			if (neighbors != null && neighbors.size() > 0) {
				memberAdapter.neighbors = neighbors;
				memberAdapter.notifyDataSetChanged();
			}

			String title = (new StringBuilder(String.valueOf(groupName))).append("(").append(neighbors.size()).append("/50")
					.append(")").toString();// 显示群成员数量
			titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			titleView.setText(title);
		}

		/**
		 * Fetches members through getListByPair(ownerId, groupId) and, if that throws, falls back
		 * to the locally stored list. The owner is inserted at index 0 wherever it appears: [B,
		 * Owner, C] becomes [Owner, B, C].
		 */
		private ArrayList loadMemberList() {
			List<GroupMemberMode> members = new ArrayList<GroupMemberMode>();
			ArrayList<NeighborInfo> neighbors = new ArrayList<NeighborInfo>();
			ArrayList<String> memberIds = new ArrayList<String>();

			try {// 获取群成员信息
				members = ChanceApplication.getAccountInfo().getListByPair(
						ownerId, groupId);
			} catch (Exception e) {
				e.printStackTrace();
				return GroupInfoActivity.this.getNeighborInfos();
			}

			for (int i = 0; i < members.size(); i++) {
				NeighborInfo info = new NeighborInfo();
				info.setC_Brief_CID(members.get(i).getMemberCID());
				info.setC_Brief_NickName(members.get(i).getMemberName());

				if (info.getC_Brief_CID() == ownerId) {// 将"群主"显示在第一个
					neighbors.add(0, info);
				} else {
					neighbors.add(info);
				}
				memberIds.add(String.valueOf(info.getC_Brief_CID()));
			}

			LengthPrefixCodec.joinSegments(memberIds);
			// Saves the fetched member ids under (myCid, groupId), so getNeighborInfos can rebuild
			// the list later.
			GroupMemberDbHelper.addMembers(self, myCid, memberIds, groupId);

			return neighbors;
		}
	}

	/**
	 * Rebuilds the member rows from the ids stored for this group. Each id with a cached profile
	 * is added directly, with the owner moved to the front. All uncached ids are fetched in one
	 * service call, saved to the cache so the next refresh finds them, and appended after the
	 * cached rows without the owner-first placement. If that call throws, only the cached rows are
	 * returned.
	 */
	public final ArrayList getNeighborInfos() {
		ArrayList neighbors = new ArrayList();
		memberIds = GroupMemberDbHelper.getMemberIds(self, myCid, groupId);
		ArrayList uncached = new ArrayList();

		if (memberIds.size() > 0) {
			for (int i = 0; i < memberIds.size(); i++) {
				String cid = memberIds.get(i);
				NeighborInfo neighbor = NeighborInfoDao.queryByCid(self, cid);
				if (neighbor != null) {
					if (neighbor.getC_Brief_CID() == ownerId) {
						neighbors.add(0, neighbor);
					} else {
						neighbors.add(neighbor);
					}
				} else {
					uncached.add(cid);
				}
			}
		}

		if (uncached.size() > 0) {
			try {
				ArrayList neighbors2 = ChanceApplication.getAccountInfo()
						.getListFor(uncached);
				NeighborInfoDao.saveOrUpdateAll(self, neighbors2);
				neighbors.addAll(neighbors2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return neighbors;
	}

	/**
	 * 删除群成员的异步类
	 */
	public final class QuitGroupTask extends AsyncTask<Object, Integer, Object> {
		private GroupInfoActivity activity;
		private Dialog dialog;
		private GroupMode group;
		private ArrayList members;
		private GroupMemberMode member;

		/**
		 * context must be a GroupInfoActivity and members an ArrayList, because both are cast.
		 */
		public QuitGroupTask(Context context, GroupMode group,
				List<GroupMemberMode> members, GroupMemberMode member) {
			this.activity = (GroupInfoActivity) context;
			this.group = group;
			this.member = member;// 群成员
			this.members = (ArrayList) members;
			dialog = DialogFactory
					.createDialog(
							context,
							context.getResources().getString(
									R.string.group_quit_msg));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (dialog != null) {
				dialog.show();
			}
		}

		@Override
		protected final Object doInBackground(Object... params) {
			return quitGroup();
		}

		@Override
		protected final void onPostExecute(Object result) {
			Boolean code = (Boolean) result;
			super.onPostExecute(code);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			// On success the stored member list, the chat log and the open chat screens are all
			// brought up to date before the members are reloaded.
			if (code.booleanValue()) {
				CustomToast.makeToast(activity,
						R.string.label_text_deleteSuc, Toast.LENGTH_SHORT).show();

				// 从群组成员记录中移除被删除的成员
				String memberIds = GroupDbHelper.getMemberIds(activity,
						ChanceApplication.getLoginId(),
						group.getC_Group_GroupID());
				// The stored id string is split into a list, and each removed member's cid is then
				// dropped by string equality, removing only the first matching entry.
				ArrayList<String> array = new ArrayList<String>(); 
				array = LengthPrefixCodec.parseSegments(memberIds);

				List<GroupMemberMode> delMembers = group
						.getC_Group_Members();
				// C_Group_Members为group类中的一个List
				for (int i = 0; i < delMembers.size(); i++) {// 遍历数组
					// 移除该群成员
					array.remove(String.valueOf(delMembers.get(i).getMemberCID()));
				}

				array.size();
				// The remaining ids are joined again and written back under the same login and
				// group id.
				memberIds = LengthPrefixCodec.joinSegments(array);// 保存新的成员列表
				GroupDbHelper.setMemberIds(activity,
						ChanceApplication.getLoginId(),
						group.getC_Group_GroupID(), memberIds);

				// 生成群通知消息
				String toMemberString = null;
				// Joins the removed names with the split_txt separator: [A, B, C] gives "A" + sep
				// + "B" + sep + "C". delMembers must not be empty, since get(0) is read in both
				// branches.
				if (delMembers.size() > 1) {
					toMemberString = delMembers.get(0).getMemberName();
					for (int i = 1; i < delMembers.size(); i++) {
						toMemberString = toMemberString
								+ activity.getResources().getString(
										R.string.split_txt)
								+ delMembers.get(i).getMemberName();
					}
				} else {
					toMemberString = delMembers.get(0).getMemberName();
				}
				String timeTxt = activity.getResources().getString(
						R.string.group_msg_time_txt);
				// The notice text is concatenated from resource strings in a fixed order, with the
				// removed names placed between group_msg_txt1 and group_msg_txt2.
				String text = activity.getResources().getString(
						R.string.group_bulletin_msg)
						+ timeTxt
						+ activity.getResources().getString(
								R.string.group_msg_txt1)
						+ toMemberString
						+ activity.getResources().getString(
								R.string.group_msg_txt2)
						+ activity.getResources().getString(
								R.string.group_msg_txt3);// 生成发送消息
				// The notice is stamped with the current time in milliseconds as a string, sent
				// from myCid with role myRole, and has an empty recipient.
				MessageEntity msg = new MessageEntity();
				msg.setChatID(group.getC_Group_GroupID());
				msg.setChatName(group.getC_Group_Name());
				msg.setText(text);
				msg.setType(4);
				msg.setDate(String.valueOf(System.currentTimeMillis()));
				msg.setFromID(myCid);
				msg.setToID("");
				msg.setGroupFlag(1);
				msg.setGroupFrom(myRole);
				msg.setSendFlag(2);
				// The notice is saved before any handler is told about it.
				MessageDao.saveMessage(msg, myCid,
						GroupInfoActivity.getSelf(GroupInfoActivity.this),
						1);// 保存至数据库

				// Each post happens only when the chat screen's static handler is set; message 14
				// carries the notice, and message 13 carries nothing.
				if (GroupChatActivity.activeHandler != null) {
					GroupChatActivity.activeHandler.obtainMessage(
							14, msg)
							.sendToTarget();// 发消息
				}

				if (GroupChatActivity.activeHandler != null) {
					GroupChatActivity.activeHandler.obtainMessage(
							13).sendToTarget();
				}

				// The message list's handler is told only while MsgFragment is not in the
				// foreground.
				if (!MsgFragment.isInForeground()
						&& MsgFragment.sharedHandler != null) {
					MsgFragment.sharedHandler.obtainMessage(
							163)
							.sendToTarget();
				}

				// 提交群头像任务
				DrawableLoader loader = DrawableLoader.getInstance();
				// The avatar task is submitted to the loader's executor, so it runs off the UI
				// thread.
				GroupInfoActivity self = GroupInfoActivity
						.getSelf(GroupInfoActivity.this);
				String groupIdStr = String.valueOf(group.getC_Group_GroupID());
				loader.executor.submit(new GroupAvatarTask(loader, groupIdStr,
						self));

				// Reloads the rows from local storage, which by now no longer lists the removed
				// ids.
				CommonUtils.executeTask(GroupInfoActivity.this.new RefreshMembersTask(
						GroupInfoActivity.getSelf(GroupInfoActivity.this)));
			} else {
				CustomToast.makeToast(activity,
						R.string.label_text_deleteFail, Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Any exception from the service call leaves the flag false, which leads to the failure
		 * toast.
		 */
		private Boolean quitGroup() {
			boolean flag = false;
			try {
				flag = ChanceApplication.getAccountInfo()
						.getGroupResultMembers(group, members, member)
						.isOperSuc();
			} catch (Exception e) {
			}
			return Boolean.valueOf(flag);
		}

	}

}
