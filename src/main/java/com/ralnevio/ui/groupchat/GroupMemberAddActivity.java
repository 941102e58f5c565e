/*
 * Shows a pinyin-sorted, checkable list of contacts to add to a group. On creation it reads the
 * group id, the source mode and the people passed as srcList from the intent. A background task
 * then loads friends or nearby people, drops the passed-in ones, and hands the sorted list plus an
 * all-unchecked state map to the adapter. The activity and the adapter share one members list,
 * which the loader refills in place on the UI thread. AddMembersTask sends the chosen members to
 * the server; on success it updates the stored member-id string, saves and broadcasts a local join
 * notice, and refreshes the group avatar before closing.
 */
package com.ralnevio.ui.groupchat;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.platform.mode.GroupOperResultMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.msg.MsgFragment;
import com.ralnevio.ui.views.SideBar;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CustomToast;
import unnamed.GroupMemberAddConfirmListener;
import unnamed.CloseActivityListener;
import unnamed.ContactLetterListener;
import unnamed.ContactCheckListener;
import unnamed.DrawableLoader;
import unnamed.GroupAvatarTask;
import unnamed.PinyinComparator;
import unnamed.UserProfileBean;
import unnamed.NeighborInfoDao;
import unnamed.LengthPrefixCodec;
import unnamed.MessageDao;
import unnamed.FriendStore;
import unnamed.GroupDbHelper;
import unnamed.AppConstants;
import unnamed.LoadingDialogs;
import unnamed.ContactConverter;
import unnamed.CircleImageLoader;
import unnamed.CommonUtils;

public class GroupMemberAddActivity extends ChanceBaseActivity{
	private String chatName;
	/**
	 * Holds this same instance; the inner tasks and the adapter use it as their Context.
	 */
	public GroupMemberAddActivity context;
	private static String selectTag = "SelectFromNeighbour";
	private ImageView backButton;
	private TextView titleView;
	private ImageView okButton;
	private CircleImageLoader avatarLoader;
	public ListView listView = null;
	public int myCid;
	private ArrayList<NeighborInfo> srcNeighbors = new ArrayList();  //选择的成员列表 
	/**
	 * Backing list handed to the adapter at creation. The loader refills it with clear and addAll
	 * instead of replacing it, because the adapter keeps this same object as its data.
	 */
	private ArrayList members = new ArrayList();  
	public GroupMemberAdapter adapter = null;
	private int groupId;

	private Dialog loadingDialog;
	// 人数的选择器
	private int selectedCount = 0;   //当前群成员人数
	/**
	 * Reset in onResume to 50 minus the stored member count, so it reads 50 only before the first
	 * onResume.
	 */
	private int maxSelectable = 50;  //最大可选人 50
	private GroupMemberAddActivity activity;
	private int fromWhere;   //显示类型   0群成员  1是附近的人
	private static final Object LOCK = new Object();
	private int sourceType;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_member_add_activity);
		activity = this;
		// Defaults to 1, the nearby-people mode, when the extra is absent.
		fromWhere = this.getIntent().getIntExtra("group_from_where", 1);
		// getExtras must be non-null here; a missing groupID key yields 0.
		groupId = this.getIntent().getExtras().getInt("groupID");
		okButton = (ImageView) findViewById(R.id.sure_btn);
		backButton=(ImageView) findViewById(R.id.back_btn);
		titleView=(TextView) findViewById(R.id.title_tv);
		listView=(ListView) findViewById(R.id.lv_member);
		SideBar right_bar = (SideBar) findViewById(R.id.contacts_right_bar);
		TextView centerText = (TextView) findViewById(R.id.center_text);
		right_bar.setTextView(centerText);
		context = this;
		avatarLoader = CircleImageLoader.getInstance(context);
		// The login id string must parse as an integer, or Integer.valueOf throws
		// NumberFormatException and creation fails.
		myCid=Integer.valueOf(ChanceApplication.getLoginId());
		// May be null when no srcList was sent; loadMembers checks for that before filtering.
		srcNeighbors = this.getIntent().getExtras().getParcelableArrayList("srcList");
		
		// members is still empty here, so the list shows nothing until LoadMembersTask posts its
		// result.
		adapter=new GroupMemberAdapter(context,members,listView);
		listView.setAdapter(adapter);
		
		if(fromWhere == 1)
			titleView.setText(R.string.select_nearcontacts_title);
		else
			titleView.setText(R.string.select_group_member);
		sourceType = getIntent().getIntExtra(AppConstants.typeKey, 0);
		backButton.setOnClickListener(new CloseActivityListener(this));
		okButton.setOnClickListener(new GroupMemberAddConfirmListener(this));
		right_bar.setOnTouchingLetterChangedListener(new ContactLetterListener(this));
		// Started last, so the adapter and views it touches in onPostExecute already exist.
		CommonUtils.executeTask(new LoadMembersTask());
	}


	/**
	 * Loads candidates off the UI thread and publishes them in onPostExecute. The returned value
	 * is the new check-state map, while the list itself travels through the loaded field.
	 */
	final class LoadMembersTask extends AsyncTask{
		private GroupMemberAddActivity activity;
		private ArrayList loaded;
		LoadMembersTask(){
			this.activity=GroupMemberAddActivity.this;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return loadMembers();
		}

		@Override
		protected void onPostExecute(Object result) {
			// A null map means loading failed or found no one; otherwise loaded holds the matching
			// list.
			Map newCheckedStates=(Map)result;
			if(newCheckedStates==null)
			{
				CustomToast.makeToast(activity.context,
						R.string.load_members_fail, Toast.LENGTH_SHORT).show();
			}else{
				// Refilled in place so the adapter, which holds the same list object, sees the new
				// rows.
				getMembers(activity).clear();
				getMembers(activity).addAll(loaded);
				activity.adapter.checkedStates=newCheckedStates;
				activity.adapter.notifyDataSetChanged();
			}
			// Dismissed on both branches; onPreExecute created the dialog, so it is non-null here.
			activity.loadingDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activity.loadingDialog = LoadingDialogs.DialogFactory.createDialog(activity.context,
					activity.getResources().getString(R.string.loading_finish));
			activity.loadingDialog.setCanceledOnTouchOutside(true);
			activity.loadingDialog.show();
		}
		/**
		 * Returns null when an exception occurs or no candidate list was built. An empty nearby
		 * list also ends in null, so the user sees the load-failure toast.
		 */
		private HashMap loadMembers(){
			try {
				ArrayList<UserProfileBean> members = null;
				if (this.activity.fromWhere == 0){  // 群联系人
					members = ContactConverter.Mapper.toContacts(FriendStore.loadNeighbors(activity, ChanceApplication.getLoginId()));
				}else // 附近人
				{
					ArrayList neighborInfos = (ArrayList) CommonUtils.getNeighborInfos();
					// members stays null when there are no nearby people.
					if (neighborInfos.size() > 0) members = ContactConverter.Mapper.toContacts(neighborInfos);
				}

				if(members != null){
					ArrayList list = members;
					// LOCK is static, so every instance of this screen serializes the filtering
					// of its loaded list. The sorting and the state map below run outside the
					// lock.
					synchronized(LOCK){
						
						//组建中只能选择增加好友移除已添加的,创建无已添加的
						if(activity.srcNeighbors != null)
						{
							// For each passed-in person, removes only the first list entry with a
							// matching id, then breaks so the shifted indices are not walked
							// further. Example: source ids 7 and 9 with list ids 3,7,9,7 leave
							// 3,7.
							for (int i = 0; i < activity.srcNeighbors.size(); i++) { 
								for (int j = 0; j < list.size(); j++) {  
									if(((UserProfileBean) list.get(j)).genderCode == activity.srcNeighbors.get(i).getC_Brief_CID())
									{
										list.remove(j);
										break;
									}
								}
							}
						}
					}

					PinyinComparator pinyinComparator = PinyinComparator.getInstance(activity.getApplicationContext());
					// Sort letters must be assigned before sorting, because the comparator orders
					// by them.
					pinyinComparator.assignSortLetters(list);
					Collections.sort(list, pinyinComparator);

					// Every remaining id starts unchecked; duplicate ids share one entry.
					HashMap newStates = new HashMap();
					for (int i = 0; i < list.size(); i++)
						newStates.put(((UserProfileBean) list.get(i)).genderCode, Boolean.valueOf(false));

					// Set before returning so that onPostExecute, which runs after doInBackground,
					// can read it.
					loaded = list;
					return newStates;
				}	
			} catch (Exception e) {
				GroupMemberAddActivity.getSelectTag();
				e.getMessage();
			}
			return null;
		}
	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	static final class ViewHolder{
		TextView nameView;
		CircleImageView avatar;
		CheckBox checkBox;
	}

    public final class GroupMemberAdapter extends BaseAdapter
	{
    	/**
    	 * Check state is keyed by contact id, not by row position, so it stays correct after
    	 * sorting or refilling. The loader replaces it wholesale.
    	 */
    	public Map<Integer, Boolean> checkedStates;
		private GroupMemberAddActivity context = null;
		public GroupMemberAddActivity activity = GroupMemberAddActivity.this;
		private LayoutInflater inflater;
		private ViewHolder holder;
		private ListView listView;
		public ArrayList data;
		public ArrayList selectedItems = null;

		public GroupMemberAdapter(Context para, List<UserProfileBean> datas, ListView view)
		{
			this.context = ((GroupMemberAddActivity)para);
			// Keeps the caller's list object itself; this shared reference is how the loader's
			// in-place refill reaches the adapter.
			this.data = (ArrayList) datas;
			inflater = LayoutInflater.from(context);
			this.selectedItems = new ArrayList ();
			this.checkedStates = new HashMap();   //选中状态的Map
			this.listView = view;
		}

		public final int getCount()
		{
			if (data != null) 
			{
				return data.size();
			}
			else 
			{
				return 0;
			}
		}

		/**
		 * Rows are read from data by position; this adapter hands out no item objects.
		 */
		public final Object getItem(int position)
		{
			return null;
		}

		public final long getItemId(int position)
		{
			return position;
		}

		public final View getView(int position, View convertView, ViewGroup parent)
		{
			UserProfileBean userCard = (UserProfileBean) data.get(position);
			
			// A local that shadows the activity's myCid; it is this row's contact id and keys both
			// the avatar and the check state.
			final int myCid = userCard.genderCode;
			// 准备数据
			
			if (convertView == null) 
			{
				convertView = inflater.inflate(R.layout.group_member_list_item2, null);
				holder = new ViewHolder();
				holder.avatar = ((CircleImageView) convertView.findViewById(R.id.userimage));
				holder.nameView = ((TextView) convertView.findViewById(R.id.user_name));
				holder.checkBox = ((CheckBox) convertView.findViewById(R.id.checkbox));
				convertView.setTag(holder);
			}
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			CircleImageLoader avaterloader = CircleImageLoader.getInstance(context);
			avaterloader.bind(myCid, false, holder.avatar);  
			
			String name = userCard.cityName;
			holder.nameView.setText(name);

			// Ids absent from the map, as before the first load finishes, show unchecked. The
			// explicit false also clears state left on a recycled row.
			if (checkedStates.containsKey(myCid))
			{
				boolean checkValue = checkedStates.get(myCid).booleanValue();
				holder.checkBox.setChecked(checkValue);
			}
			else 
			{
				holder.checkBox.setChecked(false);
			}
			
			// A new listener is set on every bind, so a recycled checkbox acts on its current
			// position.
			holder.checkBox.setOnClickListener(new ContactCheckListener(this, position));  //checkBox 的监听事件

			return convertView;
		}
	}

	/**
	 * Runs the server call that adds the given members to the group, then applies the local
	 * follow-up on the UI thread.
	 */
	public final class AddMembersTask extends AsyncTask
	{
		private GroupMemberAddActivity owner;
		private GroupMemberAddActivity context;
		private Dialog progressDialog;
		private GroupMode group = null;
		private ArrayList members = null;
		private GroupMemberMode operator = null;

		public AddMembersTask(Context context, GroupMode group, List<GroupMemberMode> members, GroupMemberMode operator)
		{
			owner = GroupMemberAddActivity.this;
			this.context = ((GroupMemberAddActivity)context);
			// Built here, so onPreExecute only has to show it.
			this.progressDialog = LoadingDialogs.DialogFactory.createDialog(this.context, this.context.getResources().getString(R.string.un_add));
			this.group = group;
			this.members = ((ArrayList)members);
			this.operator = operator;
		}

		protected Object doInBackground(Object[] args)
		{
			return addMembers();
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			if (this.progressDialog != null) 
			{
				this.progressDialog.show();
			}
		}

		protected void onPostExecute(Object result)
		{
			GroupOperResultMode res = (GroupOperResultMode)result;
			super.onPostExecute(res);
			
			if ((this.progressDialog != null) && (this.progressDialog.isShowing())) 
			{
				this.progressDialog.dismiss();
			}

			// When the server call threw, res is the default GroupOperResultMode built in
			// addMembers, and its isOperSuc and error code decide the branch.
			if (res.isOperSuc())
			{
				CustomToast.makeToast(context, R.string.add_members_success, Toast.LENGTH_SHORT).show();
				NeighborInfoDao.getNickName(context, ChanceApplication.getLoginId());
				// Appends the new member ids to the group's stored length-prefixed id string and
				// writes it back, so the count that onResume reads includes them.
				ArrayList<String> existed = LengthPrefixCodec.parseSegments(GroupDbHelper.getMemberIds((Context) context, ChanceApplication.getLoginId(),group.getC_Group_GroupID()));
				for(int i=0;i< this.members.size();i++){
					existed.add(String.valueOf(((GroupMemberMode)this.members.get(i)).getMemberCID()));
				}
				// 群成员的值
				String finalIds = LengthPrefixCodec.joinSegments(existed);
				GroupDbHelper.setMemberIds(context,
						ChanceApplication.getLoginId(),
						group.getC_Group_GroupID(), finalIds);
				// 更新自己所在群聊、讨论组的成员信息消息 整理群成员名字
				String name = "";
				// Joins the names with the namegrop_other separator. Members A, B and C give
				// A+sep+B+sep+C; a single member gives just that name.
				if (members.size() > 1) {
					name = ((GroupMemberMode) members.get(0)).getMemberName();
					for(int i=1;i<this.members.size();i++){
						name += context.getResources().getString(R.string.namegrop_other) + ((GroupMemberMode) members.get(i)).getMemberName();
					}
				} else {
					name = ((GroupMemberMode) members.get(0)).getMemberName();
				}
				String finalName = context.getResources().getString(R.string.ateachother)
						+ context.getResources().getString(R.string.other);
				finalName += context.getResources().getString(
						R.string.yaoqing)
						+ name
						+ context.getResources().getString(
						R.string.join_group)
						+ context.getResources().getString(R.string.group_msg_joined_suffix);
				// 创建消息结构
				MessageEntity msg = new MessageEntity();
				// The chat id comes from the intent's groupID. The chat name is whatever was set
				// through setChatName, and it is null if that was never called.
				msg.setChatID(getGroupId(owner));  // groupID
				msg.setChatName(getChatName(owner)); 
				msg.setText(finalName);
				msg.setType(4);
				msg.setDate(String.valueOf(System.currentTimeMillis()));
				msg.setFromID(owner.myCid);
				msg.setToID("");
				msg.setGroupFlag(1);
				msg.setSendFlag(2);
				// what=1 is the code sent to the group chat handler along with msg.
				Message showMessageLocked = new Message();
				showMessageLocked.what = 1;
				showMessageLocked.obj = msg;
				// 保存本地数据库
				MessageDao.saveMessage(msg, ChanceApplication.getLoginId(), context, 1);
				// 更新Handler中数据，刷新界面
				if (GroupChatActivity.activeHandler != null)
					GroupChatActivity.activeHandler.sendMessage(showMessageLocked);
				// 状态更新
				if (!MsgFragment.isInForeground() && MsgFragment.sharedHandler != null) {
					MsgFragment.sharedHandler.obtainMessage(163).sendToTarget();
				}
				DrawableLoader drawableLoader = DrawableLoader.getInstance();
				GroupMemberAddActivity target = context;
				String groupIdText = String.valueOf(this.group.getC_Group_GroupID());
				// Rebuilds the group avatar on the loader's executor, off the UI thread.
				drawableLoader.executor.submit(new GroupAvatarTask(drawableLoader, groupIdText, target));
				// Finishes the screen only on success; on failure it stays open after the toast.
				owner.finish();
			}else{
				// Error code 1 gets its own message; every other failure gets the generic one.
				if (res.getErrorCode() == 1){
					CustomToast.makeToast(owner.context, R.string.add_members_fail2, Toast.LENGTH_SHORT).show();
				}else{
					CustomToast.makeToast(this.context, R.string.add_members_fail, Toast.LENGTH_SHORT).show();
				}
			}
		}

		/**
		 * Any exception leaves the default result instead of propagating, so onPostExecute always
		 * receives a non-null object.
		 */
		private GroupOperResultMode addMembers(){
			GroupOperResultMode result = new GroupOperResultMode();
			try {
				result = ChanceApplication.getAccountInfo().addGroupMembers(
						this.group, this.members, this.operator);
			} catch (Exception e) {
			}
			return result;
		}
	}

	/**
	 * These static accessors expose private fields of a given instance; the inner tasks use
	 * getMembers, getGroupId and getChatName.
	 */
	public static ArrayList getMembers(GroupMemberAddActivity activity)
	{
		return activity.members;
	}
	/**
	 * Returns the value from the last onResume, or 50 before it.
	 */
	public static int getMaxSelectable(GroupMemberAddActivity activity){
		return activity.maxSelectable;
	}
	public static GroupMemberAddActivity getActivity(GroupMemberAddActivity activity)
	{
		return activity.activity;
	}
	public static String getSelectTag()
	{
		return selectTag;
	}
	/**
	 * Stores the name that later becomes the chat name of the join notice, and returns it
	 * unchanged.
	 */
	public static String setChatName(GroupMemberAddActivity activity,String chatName) {
		activity.chatName = chatName;
		return chatName;
	}
	public static int getGroupId(GroupMemberAddActivity activity)
	{
		return activity.groupId;
	}
	public static String getChatName(GroupMemberAddActivity activity) {
		return activity.chatName;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Counts the group's stored member ids each time the screen comes to the front, so members
		// added meanwhile lower the limit. For example, 12 stored ids leave 38 selectable.
		ArrayList memberIds = LengthPrefixCodec.parseSegments
			(GroupDbHelper.getMemberIds((Context) activity, ChanceApplication.getLoginId(),this.groupId));
		selectedCount = memberIds.size();
		maxSelectable = 50 - selectedCount;
	}
	
}
