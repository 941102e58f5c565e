/*
 * Lets the user pick neighbors to add to the team passed in the launching intent. onCreate binds
 * an adapter to the shared members list and, when an account is logged in, starts LoadMembersTask.
 * That task fetches the team's current members into existingMembers and then starts
 * RefreshMembersTask, which loads neighbors, drops those already in the team, sorts the rest by
 * pinyin letter and swaps them into members with every check state false. AddMembersTask sends a
 * chosen list through addMemberToTeam and, on success, removes the added people from the visible
 * list. The static accessors give listener classes outside this class reach into the activity's
 * private state.
 */
package com.ralnevio.ui.team;

import android.app.Dialog;
import android.content.Context;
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

import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmOpRtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.views.SideBar;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CancelClickListener2;
import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.ContactConverter;
import unnamed.CustomToast;
import unnamed.FriendStore;
import unnamed.InviteSubmitClickListener;
import unnamed.LetterSideBarListener;
import unnamed.LoadingDialogs;
import unnamed.MemberCheckClickListener;
import unnamed.NeighborInfoDao;
import unnamed.PinyinComparator;
import unnamed.UserProfileBean;

/**
 * 邀请成员
 * 
 */
/**
 * 添加小组成员
 *
 */
public class InviteMemberActivity extends ChanceBaseActivity {

	private static String TAG = "InviteMemberActivity";
	private int userId;
	private String accountKey;
	private InviteMemberActivity self;
	private ImageView backButton;
	private ImageView confirmButton;
	private ListView memberListView;
	private TextView titleView;
	private int teamId;
	private TmMode team;

	/**
	 * The adapter holds this same list instance as its items, so clearing or refilling it here
	 * changes what the list shows once notifyDataSetChanged runs.
	 */
	private ArrayList members = new ArrayList();
	/**
	 * Written on LoadMembersTask's background thread and read by RefreshMembersTask to filter out
	 * people already in the team; it stays null if the fetch fails or returns null.
	 */
	private ArrayList existingMembers;

	private int memberLimit = 100;

	private MemberAdapter adapter = null;
	/**
	 * Set true when AddMembersTask's background call starts; its onPostExecute resets it after
	 * handling a non-null result.
	 */
	private boolean adding = false;

	/**
	 * Static accessors like this one expose private fields to listener classes outside this class;
	 * each reads the field at call time, so it sees later changes.
	 */
	public static ListView getMemberListView(InviteMemberActivity activity) {
		return activity.memberListView;
	}

	public static ArrayList getMembers(InviteMemberActivity activity) {
		return activity.members;
	}

	public static int getMemberLimit(InviteMemberActivity activity) {
		return activity.memberLimit;
	}

	public static String getLogTag() {
		return TAG;
	}

	public static boolean isAdding(InviteMemberActivity activity) {
		return activity.adding;
	}

	public static MemberAdapter getAdapter(InviteMemberActivity activity) {
		return activity.adapter;
	}

	public static InviteMemberActivity getSelf(InviteMemberActivity activity) {
		return activity.self;
	}

	public static TmMode getTeam(InviteMemberActivity activity) {
		return activity.team;
	}

	public static int getTeamId(InviteMemberActivity activity) {
		return activity.teamId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;
		setContentView(R.layout.activity_invite_item);
		userId = ChanceApplication.getLoginId();
		accountKey=NeighborInfoDao.getNickName(self, userId);
		// getExtras() must be non-null here; a missing "_team_info" parcel leaves team null and
		// teamId at its default of 0.
		team = getIntent().getExtras().getParcelable("_team_info");
		if (team != null) {
			teamId = team.getTmID();
		}
		adding = false;
		titleView = (TextView) findViewById(R.id.tv_titlebar_title);
		memberListView =(ListView) findViewById(R.id.contactList);
		// Because adapter and activity share one list, the refresh task only has to refill members
		// and notify the adapter.
		adapter = new MemberAdapter(self, members,memberListView);
		memberListView.setAdapter(adapter);
		backButton = (ImageView) findViewById(R.id.btn_titlebar_left);
		SideBar letterSideBar = (SideBar)findViewById(R.id.side_bar);
		TextView letterText =(TextView) findViewById(R.id.dialog);
		letterSideBar.setTextView(letterText);
		backButton.setOnClickListener(new InviteSubmitClickListener(self));
		confirmButton = (ImageView) findViewById(R.id.btn_titlebar_right);
		confirmButton.setOnClickListener(new CancelClickListener2(self));
		letterSideBar.setOnTouchingLetterChangedListener(new LetterSideBarListener(self));
		// Without account info and a logged-in state nothing is loaded and the list stays empty.
		if ((ChanceApplication.getAccountInfo() != null) 
				&& (ChanceApplication.isLoggedIn())) {
			CommonUtils.executeTask(new LoadMembersTask(self));
		}
	}

	/**
	 * 添加成员
	 */
	private TmOpRtMode addMemberToTeam(ArrayList accounts, int teamID, int belong,
			String subject) {
		// Returns the server result whether or not isOperSuc is true, leaving the caller to read
		// its error code; null comes back when there is no account info or when an exception is
		// thrown before addTeamMember returns.
		if ((ChanceApplication.getAccountInfo() == null)) {
			return null;
		}
		TmOpRtMode tmOpRtMode = null;
		try {
			// Only the team id and name go into the team object; belong and subject fill the
			// member object describing the inviter, which AddMembersTask sets to userId and the
			// accountKey loaded in onCreate.
			TmMode tmMod = new TmMode();
			tmMod.setTmID(teamID);
			tmMod.setTmName(team.getTmName());
			TmMemMode tmMemMod =  new TmMemMode();
			tmMemMod.setmCId(belong);
			tmMemMod.setmName(subject);
			
			 tmOpRtMode = ChanceApplication.getAccountInfo()
						.addTeamMember(tmMod, accounts, tmMemMod, "拉人入小组");
			if(tmOpRtMode.isOperSuc()) {
				return tmOpRtMode;
			}
			else{
				int errorCode = tmOpRtMode.getErrorCode();
				return tmOpRtMode;
						
			}
		} catch (Exception e) {
			String message = e.getMessage();
			return tmOpRtMode;
		}
	}
	
	/**
	 * Passes its results two ways: the sorted list stays in candidates and the check-state map is
	 * the return value, and onPostExecute uses both.
	 */
	final class RefreshMembersTask extends AsyncTask {
		private ArrayList candidates = new ArrayList();
		private RefreshMembersTask() {
		}
		@Override
		protected Object doInBackground(Object[] params) {
		    ArrayList<UserProfileBean> userProfileBeans=ContactConverter.Mapper.toContacts(
		    		FriendStore.loadNeighbors(getSelf(InviteMemberActivity.this), ChanceApplication.getLoginId()));
			candidates.clear();
			candidates.addAll(userProfileBeans);
			
			//filter the existing team members
			if (existingMembers != null) {
				// For each existing member the first candidate whose genderCode equals its getmCId
				// is removed and the inner loop stops, so each existing member removes at most one
				// candidate: existing ids 5 and 7 against candidates 3, 5, 7 leave only 3.
				for (int i = 0; i < existingMembers.size(); i++) {
					for (int j = 0; j < candidates.size(); j++) {
						if (((UserProfileBean)candidates.get(j)).genderCode == ((TmMemMode)existingMembers.get(i)).getmCId()) {
							candidates.remove(j);
							break;
						}
					}
				}
			}
			PinyinComparator pinyin =PinyinComparator.getInstance(getApplicationContext());
			pinyin.assignSortLetters(candidates);
			Collections.sort(candidates, pinyin);
			
			// Every remaining candidate starts unchecked, keyed by genderCode, the same key
			// getView looks up.
			Map result = new HashMap<Integer, Boolean>();
			for (int i = 0; i < candidates.size(); i++) {
				result.put(((UserProfileBean)candidates.get(i)).genderCode, Boolean.valueOf(false));
			}
			return result;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(Object result) {
			Map map = (Map) result;
			// A null result shows the network error toast and leaves the current list untouched.
			if (map == null) {
				CustomToast.makeToast(
						getSelf(InviteMemberActivity.this), R.string.internetError, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			members.clear();
			members.addAll(candidates);
			// The adapter's map is replaced rather than merged, so earlier check marks are
			// dropped.
			adapter.checkedStates = ((Map<Integer, Boolean>) map);
			//notify list view data changed
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Shows a loading dialog, runs the team-member fetch off the main thread and toasts a network
	 * error when that fetch fails or yields null.
	 */
	final class LoadMembersTask extends AsyncTask {
		private Dialog progressDialog;
		private InviteMemberActivity activity;

		public LoadMembersTask(InviteMemberActivity activity) {
			this.activity = activity;
			progressDialog = LoadingDialogs.DialogFactory.createDialog(this.activity, "正在加载...");
			progressDialog.setCanceledOnTouchOutside(true);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return loadMembers();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The isFinishing check keeps the dialog from being shown over an activity that is
			// closing.
			if ((progressDialog != null) && (!isFinishing())) {
				progressDialog.show();
			}
		}
		
		@Override
		protected void onPostExecute(Object result) {
			if ((progressDialog != null) && (progressDialog.isShowing())) {
				progressDialog.dismiss();
			}
			// Only an explicit FALSE triggers the toast; true means the refresh task was started,
			// not that it has finished.
			if (Boolean.FALSE.equals(result)) {
				CustomToast.makeToast(
						getSelf(InviteMemberActivity.this), R.string.internetError, Toast.LENGTH_SHORT)
						.show();
			}
		}
		
		private Boolean loadMembers() {
			boolean result = false;
			try {
				// Any exception here, including one from missing account info, is swallowed and
				// leaves the result false.
				existingMembers = ChanceApplication.getAccountInfo().fetchTeamMembers(teamId);
				if (existingMembers != null) {
					//	sort account List
					CommonUtils.executeTask(new RefreshMembersTask());
					result = true;
				}
			} catch (Exception e) {
				String tag = getLogTag();
				e.getMessage();
			}
			return result;
		}
	}
	
	/**
	 * Draws one row per entry of items, taking each check box state from checkedStates by
	 * genderCode; selectedMembers starts empty and is cleared after a successful add.
	 */
	public final class MemberAdapter extends BaseAdapter {
		public InviteMemberActivity activity = InviteMemberActivity.this;
		public ArrayList items;
		public Map<Integer,Boolean> checkedStates;
		private LayoutInflater inflater;
		private Context context = null;
		public ArrayList selectedMembers = null;
		private ListView listView;
		
		public MemberAdapter(Context context, List<UserProfileBean> list,ListView listView) {
			this.context = context;
			this.items = (ArrayList) list;
			inflater = LayoutInflater.from(this.context);
			selectedMembers = new ArrayList<TmMemMode>();
			checkedStates = new HashMap<Integer, Boolean>();
			this.listView =listView;
		}
		public final int getCount() {
			if (items != null) {
				return items.size();
			}
			return 0;
		}
		public final Object getItem(int pos) {
			// Returns null for every position, so code needing a row's data must read items
			// directly.
			return null;
		}
		public final long getItemId(int pos) {
			return pos;
		}
		public final View getView(int position, View convertView, ViewGroup parent) {
			UserProfileBean detailInfo = (UserProfileBean)items.get(position);
			int showAccount = detailInfo.genderCode;
			View view = convertView;
			ViewHolder holder;
			// Rows are inflated once and then recycled; the ViewHolder kept in the tag holds the
			// three child views so findViewById runs only on inflation.
			if (convertView == null) {
				view = this.inflater.inflate(R.layout.item_contacts, null);
				holder = new ViewHolder();
				holder.avatar = ((CircleImageView)view.findViewById(R.id.contact_avatar));
				holder.nameText = ((TextView)view.findViewById(R.id.contact_name));
				holder.checkBox = ((CheckBox)view.findViewById(R.id.contact_check));
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}
			CircleImageLoader.getInstance(context).bind(showAccount, false,holder.avatar);
			holder.nameText.setText(detailInfo.cityName);
			// An id missing from the map shows unchecked, which also resets recycled rows that
			// still carry an earlier row's state.
			if (checkedStates.containsKey(Integer.valueOf(showAccount))) {
				holder.checkBox.setChecked(checkedStates.get(showAccount));
			}else{
				holder.checkBox.setChecked(false);
			}
			// A fresh listener bound to this row's position replaces the one left from any earlier
			// binding of the recycled view.
			holder.checkBox.setOnClickListener(new MemberCheckClickListener(this, position));
			return view;
		}
	}
	
	static final class ViewHolder {
		CircleImageView avatar;
		TextView nameText;
		CheckBox checkBox;
	}
	
	public final class AddMembersTask extends AsyncTask {
		private InviteMemberActivity owner;
		private TmMode teamInfo = null;
		private ArrayList memberList = null;
		private Context context;
		private Dialog progressDialog;

		/**
		 * Takes a List but stores it by casting to ArrayList, so callers must pass an ArrayList.
		 */
		public AddMembersTask(Context context,List<TmMemMode> members) {
			this.owner = InviteMemberActivity.this;
			this.context = context;
			this.progressDialog = LoadingDialogs.DialogFactory.createDialog(this.context,
					this.context.getResources().getString(
							R.string.sendingInvitationText));
			this.progressDialog.setCancelable(true);
			this.memberList = (ArrayList) members;
		}
		
		@Override
		protected Object doInBackground(Object[] params) {
			adding = true;
			return addMemberToTeam(memberList, teamId, userId,
					accountKey);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if ((progressDialog != null) && (!owner.isFinishing())) {
				progressDialog.show();
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			TmOpRtMode tmOpRtMode = (TmOpRtMode) result;
			if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
				this.progressDialog.dismiss();
			}
			if (tmOpRtMode == null) {
				CustomToast.makeToast(
						getSelf(owner), R.string.internetError, Toast.LENGTH_SHORT)
						.show();
				return;
			}else if(tmOpRtMode.getErrorCode() == 2){
				CustomToast.makeToast(
						getSelf(owner), "添加成员需要组长和管理员通过", Toast.LENGTH_SHORT)
						.show();
			}
			else if(tmOpRtMode.getErrorCode() == 1){
				CustomToast.makeToast(
						getSelf(owner), "小组成员达到上限", Toast.LENGTH_SHORT)
						.show();
			}
			else if (tmOpRtMode.isOperSuc()) {
				if (adapter != null) {
					if (adapter.selectedMembers != null) {
						adapter.selectedMembers.clear();
					}
				}
				CustomToast.makeToast(
						getSelf(owner), getResources().getString(R.string.the_member_succend_add_team), Toast.LENGTH_SHORT)
						.show();
				// Removes every list entry whose genderCode matches an added member's getmCId; j--
				// re-checks the slot that shifted down, so ids 4, 4, 9 with 4 added leave only 9.
				for(int i=0; i<memberList.size(); i++){
					for(int j=0; j<members.size(); j++){
						if(((TmMemMode)memberList.get(i)).getmCId()==((UserProfileBean)members.get(j)).genderCode){
							members.remove(j);
							j--;
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
			adding = false;
		}

	}

}
