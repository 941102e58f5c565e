/*
 * Lets the logged-in user tick people in a letter-sorted list, for a new group when the
 * "group_from_where" extra is 1 (the default) or for an existing group otherwise. onCreate wires
 * the views and an adapter over the shared people list, then starts LoadPeopleTask. That task
 * reads friends from FriendStore when the mode is 0 and nearby people from CommonUtils otherwise,
 * sorts them, and refills the list on the UI thread together with a fresh all-unchecked map.
 * CreateGroupTask submits the chosen members; on success it stores the group and a notice message
 * locally, opens GroupChatActivity and closes this screen.
 */
package com.ralnevio.ui.groupchat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.ralnevio.ui.home.BaseActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.views.SideBar;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.ContactConverter;
import unnamed.CreateGroupClickListener;
import unnamed.CustomToast;
import unnamed.DialogUtils;
import unnamed.FinishClickListener;
import unnamed.FriendStore;
import unnamed.GroupDbHelper;
import unnamed.LengthPrefixCodec;
import unnamed.LetterIndexListener;
import unnamed.MessageDao;
import unnamed.PeopleCheckListener;
import unnamed.PinyinComparator;
import unnamed.UserProfileBean;

/**
 * 选择附近的人，邀请成员进行群聊
 */
public class GroupSelectPeople extends BaseActivity {
	/**
	 * One list object is shared with the adapter for the activity's whole life; only its contents
	 * change, in LoadPeopleTask.onPostExecute.
	 */
	private ArrayList people = new ArrayList();
	public SelectPeopleAdapter adapter = null;
	private int fromWhere;		// 为1时表示建立一个新群；
								// 否则表示对一个已有的群添加新的群成员
	private ImageView backButton, confirmButton;
	private TextView titleView;
	private CircleImageLoader imageLoader;
	public ListView listView;
	private Dialog progressDialog;
	private static String tag = "SelectFromNeighbour";
	/**
	 * Static, so every instance of this activity locks on the same object around the
	 * clear-and-refill of the people list.
	 */
	private static final Object lock = new Object();
	private int groupId;
	private int maxSelected = 50;
	public int userId;
	
	/**
	 * Points back to this activity; the nested tasks and the click listeners reach the activity's
	 * members through it.
	 */
	public GroupSelectPeople activity;

	public static String getTag() {
		return tag;
	}

	/**
	 * These static getters let helper classes read private fields when they are handed an
	 * instance.
	 */
	public static ArrayList getPeople(GroupSelectPeople s_people) {
		return s_people.people;
	}

	public static int getFromWhere(GroupSelectPeople s_fromWhere) {
		return s_fromWhere.fromWhere;
	}

	public static int getMaxSelected(GroupSelectPeople s_maxSelected) {
		return s_maxSelected.maxSelected;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.create_group_layout);
		
		// 布局控件初始化
		Intent intent = getIntent();
		// A missing extra gives 1, so the screen acts as "new group" unless told otherwise.
		fromWhere = intent.getIntExtra("group_from_where", 1);
		backButton = (ImageView) findViewById(R.id.nearby_back_btn);
		confirmButton = (ImageView) findViewById(R.id.gno_confirm_btn);
		titleView = (TextView) findViewById(R.id.gno_top_title);
		listView = (ListView) findViewById(R.id.nearing_listview);
		SideBar sb = (SideBar) findViewById(R.id.sidrbar);
		sb.setTextView((TextView) findViewById(R.id.dialog));
		// 信息初始化
		activity = this;
		imageLoader = CircleImageLoader.getInstance(activity);
		userId = Integer.valueOf(ChanceApplication.getLoginId());
		// The adapter is given this same list object, and the load task refills it in place, so the
		// adapter sees the loaded people without being handed a new list.
		adapter = new SelectPeopleAdapter(activity, people, listView);
		listView.setAdapter(adapter);
		if(fromWhere == 1) {
			titleView.setText(R.string.select_people_new_title);
		} else {
			titleView.setText(R.string.select_people_have_title);
		}
		// Stays 0 when the launching intent carries no group id.
		groupId = getIntent().getIntExtra(AppConstants.typeKey, 0);
		// 控件事件
		confirmButton.setOnClickListener(new CreateGroupClickListener(activity));
		backButton.setOnClickListener(new FinishClickListener(activity));
		sb.setOnTouchingLetterChangedListener(new LetterIndexListener(activity));
		// 异步读取所有联系人线程开启
		CommonUtils.executeTask(new LoadPeopleTask());
	}

	static final class ViewHolder {
		CircleImageView avatar;
		TextView nameView;
		CheckBox checkBox;
	}

	/**
	 * 联系人adapter
	 * checkedMap保存了每个checkBox的选中状态，
	 * 这样当滑动listView的时候，便不会引起checkBox选中状态混乱的情况
	 */
	public final class SelectPeopleAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context = null;
		public GroupSelectPeople outer = GroupSelectPeople.this;
		public ArrayList selectedList = null;
		public ArrayList people;
		private ViewHolder holder;
		/**
		 * Keyed by each profile's genderCode value rather than by row position, so a tick stays
		 * with its person when the list scrolls or is re-sorted; the loader replaces the whole
		 * map.
		 */
		public Map<Integer, Boolean> checkedMap;
		private ListView listView;

		public SelectPeopleAdapter(Context s_extent,
				List<UserProfileBean> s_neighbors, ListView listView) {
			context = s_extent;
			people = (ArrayList) s_neighbors;
			inflater = LayoutInflater.from(context);
			selectedList = new ArrayList();
			checkedMap = new HashMap<Integer, Boolean>();
			this.listView = listView;
		}

		@Override
		public int getCount() {
			return people != null ? people.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Always null, so callers must index the people list directly rather than call this
			// method.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UserProfileBean profile = (UserProfileBean) people.get(position);
			// genderCode is the key for both the avatar and the check state, and cityName is the
			// text shown as the name.
			int userId = profile.genderCode;
			final String checkName = profile.cityName;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.people_selection_item,null);
				holder = new ViewHolder();
				holder.avatar = (CircleImageView) convertView
						.findViewById(R.id.neighbour_top_item_head);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.neighbour_littletop_item_line_nickname);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.ps_item_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			CircleImageLoader.getInstance(context).bind(userId, false, holder.avatar);
			holder.nameView.setText(checkName);
			
			// A key missing from the map shows unchecked; the explicit false clears a tick left
			// over on a recycled row.
			if(checkedMap.containsKey(userId)) {
				holder.checkBox.setChecked(checkedMap.get(userId));
			} else {
				holder.checkBox.setChecked(false);
			}
			// A new listener is attached on every bind because a recycled row would otherwise keep
			// the position it was first bound to.
			holder.checkBox.setOnClickListener(new PeopleCheckListener(this, position));
			return convertView;
		}
	}

	/**
	 * 初始化所有的联系人信息，构造联系人链表
	 */
	final class LoadPeopleTask extends AsyncTask {
		private GroupSelectPeople activity = GroupSelectPeople.this;
		/**
		 * Written by doInBackground and read by onPostExecute, which runs only after
		 * doInBackground has returned.
		 */
		private ArrayList loaded;
		@Override
		protected Object doInBackground(Object[] params) {
			return loadPeople();
		}

		@Override
		protected void onPostExecute(Object result) {
			Map<Integer, Boolean> checkedMap = (Map) result;
			// Null covers three cases: no source data, an empty nearby list, or an exception while
			// loading.
			if(checkedMap == null) {
				CustomToast.makeToast(activity.activity, R.string.load_nearby_failed, Toast.LENGTH_SHORT).show();
			} else {
				synchronized (lock) {
					getPeople(activity).clear();
					getPeople(activity).addAll(loaded);
				}
				// The map is swapped after the list is refilled, so both match when
				// notifyDataSetChanged redraws the rows.
				activity.adapter.checkedMap = checkedMap;
				activity.adapter.notifyDataSetChanged();
			}
			// Runs on both the failure and the success path; the dialog was created in
			// onPreExecute.
			activity.progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activity.progressDialog = DialogUtils.DialogFactory.createDialog(activity.activity, activity.getResources().getString(R.string.loading));
			activity.progressDialog.setCanceledOnTouchOutside(true);
			activity.progressDialog.show();
		}

		private HashMap loadPeople() {
			try {
				List<UserProfileBean> neighbors = null;
				// Mode 0 reads stored neighbors for the logged-in id; any other mode uses the
				// nearby list CommonUtils holds.
				if (GroupSelectPeople.getFromWhere(activity) == 0) {
					// 从数据库中读取
					neighbors = ContactConverter.Mapper.toContacts(FriendStore.loadNeighbors(activity.activity, ChanceApplication.getLoginId()));
				} else {
					ArrayList tmpNeighbors = (ArrayList) CommonUtils.getNeighborInfos();
					// An empty nearby list leaves neighbors null, which ends in the load-failed
					// toast rather than an empty screen.
					if(tmpNeighbors.size() > 0) {
						neighbors = ContactConverter.Mapper.toContacts(tmpNeighbors);
					}
				}
				
				if (neighbors != null) {
					// The loaded people are sorted in a separate list; onPostExecute puts them into
					// the shown list on the UI thread.
					ArrayList sorted = new ArrayList(neighbors);
					// 根据a-z进行排序源数据
					PinyinComparator comparator = PinyinComparator
							.getInstance(activity.getApplicationContext());
					// Letters are assigned to the same objects before they are sorted with the
					// same comparator.
					comparator.assignSortLetters(sorted);
					Collections.sort(sorted,
							comparator);
					HashMap map = new HashMap();
					for (int i = 0; i < sorted.size(); i++) {
						// Every person starts unchecked. Two people with the same genderCode share
						// one key, so ticking one shows both as ticked.
						map.put(((UserProfileBean) sorted.get(i)).genderCode, false);
					}
					loaded = sorted;
					return map;
				} else {
					return null;
				}
			} catch (Exception e) {
				// The exception is dropped and null is returned, so onPostExecute shows the
				// failure toast.
				getTag();
				e.getMessage();
			}
			return null;
		}
	}

	/**
	 * 创建群任务
	 */
	public final class CreateGroupTask extends AsyncTask {
		private GroupSelectPeople outer = GroupSelectPeople.this;
		@Override
		protected Object doInBackground(Object[] params) {
			return createGroup();
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// If submitGroup threw, this is the default object built in createGroup.
			GroupOperResultMode gorm = (GroupOperResultMode) result;
			super.onPostExecute(gorm);
			// The progress dialog is closed before either outcome is shown.
			if(dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			
			if(!gorm.isOperSuc()){
				// Error code 1 gets its own message; every other failure gets the generic
				// create-failed toast.
				if(gorm.getErrorCode() == 1) {
					CustomToast.makeToast(outer.activity, R.string.create_group_numbervery, Toast.LENGTH_SHORT).show();
				} else {
					CustomToast.makeToast(context, R.string.create_group_failed, Toast.LENGTH_SHORT).show();
				}
			} else {
				// 群聊已经创建成功
				// #### 1.先存储自己
				int groupID = gorm.getGroupID();
				ArrayList<String> segments = new ArrayList<String>();
				// The preview keeps at most the first four member CIDs. For example, six members
				// give four segments, and two members give two.
				for(int i = 0; i < members.size() && i < 4; i++) {
					segments.add(String.valueOf(((GroupMemberMode)members.get(i)).getMemberCID()));
				}
				String preview = LengthPrefixCodec.joinSegments(segments);
				// The group is stored under this user's id with the server-assigned id, owner,
				// preview, name and flag.
				GroupDbHelper.insertGroup(outer.activity, outer.userId, groupID, ownerCid, preview, groupName, flag, 0);
				
				// #### 2.保存群通知消息
				MessageEntity me = new MessageEntity();

				// 此时该用户为此群的拥有者，因此可直接使用用户名，群名称，或者自己的用户名进行拼接
				String text = outer.getResources().getString(R.string.you) + 
						outer.getResources().getString(R.string.create) + 
						context.getResources().getString(R.string.group_spree) + 
						groupMode.getC_Group_Name() + 
						context.getResources().getString(R.string.group_spree2);
				me.setChatID(groupID);
				me.setChatName(groupName);
				me.setText(text);
				me.setType(4);
				// The time is stored as a string of epoch milliseconds.
				me.setDate(String.valueOf(System.currentTimeMillis()));
				// 消息的fromid应该设为自己的id，toid则置空
				me.setFromID(outer.userId);
				me.setToID("");
				me.setGroupFlag(1);
				me.setGroupFrom(getFromWhere(outer));
				me.setSendFlag(2);
				MessageDao.saveMessage(me, outer.userId, outer.activity, 1);
				
				// 开启聊天界面
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("GroupID", groupID);
				bundle.putString("group_name", groupName);
				intent.putExtra("notification", bundle);
				// CLEAR_TOP with SINGLE_TOP reuses a GroupChatActivity already in the task and
				// drops the screens above it instead of stacking a second copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(outer.activity, GroupChatActivity.class);
				outer.startActivity(intent);
				
				// Finishing here keeps Back from returning to the selection screen after the chat
				// opens.
				outer.finish();
			}
		}

		private final ArrayList members;
		private GroupMode groupMode = new GroupMode();
		private int ownerCid;
		private String groupName;
		private int flag;
		private Context context;
		private Dialog dialog;
		
		public CreateGroupTask(Context context, int ownerCid, List<GroupMemberMode> members, String groupName, int flag) {
			this.context = context;
			// The dialog is built in the constructor on the caller's thread and shown only in
			// onPreExecute.
			dialog = DialogUtils.DialogFactory.createDialog(context, context.getResources().getString(R.string.create_group_doing));
			this.ownerCid = ownerCid;
			// The cast requires the caller to pass an ArrayList; any other List implementation
			// throws ClassCastException here.
			this.members = (ArrayList) members;
			this.groupName = groupName;
			this.flag = flag;
		}

		private GroupOperResultMode createGroup() {
			GroupOperResultMode gorm = new GroupOperResultMode();
			// groupMode keeps these values after the submit, and onPostExecute reads its name back
			// to build the notice text.
			groupMode.setC_Group_Flag(flag);
			groupMode.setC_Group_Members(members);
			groupMode.setC_Group_Name(groupName);
			groupMode.setC_Group_OwnerCID(ownerCid);
			try{
				gorm = ChanceApplication.getAccountInfo().submitGroup(groupMode);
			}catch(Exception e){}
			return gorm;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			if(dialog != null) {
				dialog.show();
			}
		}
	}
}
