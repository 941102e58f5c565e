/*
 * Shows the members of one team in a grid, loads them from the account service in the background,
 * and lets the user remove members or grant and revoke admin status. onCreate reads the team
 * number from the launching intent, resolves the team name and the user's nickname, binds the grid
 * adapter, and then starts LoadMembersTask. Each of the four AsyncTask inner classes shows a
 * progress dialog and calls the service on a worker thread. Back on the UI thread, it edits the
 * shared members list in place and refreshes the adapter. RemoveMemberTask indexes into that list,
 * so it depends on a finished load.
 */
package com.ralnevio.ui.team;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmOpRtMode;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

import unnamed.AddFriendAdapter;
import unnamed.ChatUploadSender;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;
import unnamed.MemberGridAdapter;
import unnamed.MemberItemClickListener;
import unnamed.NeighborInfoDao;

/**
 * 小组成员列表
 * 
 */
public class MemberListActivity extends FragmentActivity implements View.OnClickListener {
	// constants
	private final String TAG = MemberListActivity.class.getSimpleName();
	/**
	 * Used only as the denominator of the member count label, as in 12/1000; nothing here caps the
	 * list at this size.
	 */
	private final int maxMembers = 1000;
	
	// activity's view elements definitions
	private ImageView backButton;
	private TextView countView;
	private GridView memberGrid;
	
	// activity's widget definitions
	private MemberListActivity hostActivity;
	private MemberGridAdapter memberAdapter;
	private FragmentManager teamManager;
	
	// global variables
	private ArrayList members;
	/**
	 * Team number from the launching intent, 0 when absent; it is used to fetch the members and as
	 * the team id when revoking an admin.
	 */
	int teamNum;
	private String teamName, userName;
	private int userId = ChanceApplication.getLoginId();
	/**
	 * The current user's role in this team, returned by getSelectedOption; it stays LEADER unless
	 * a load finds the user's id in the fetched list.
	 */
	private int selectedOption = ManageTeamOptionDialog.MemberRole.LEADER;
	
	/**
	 * These static accessors take the activity explicitly and return its fields directly; the
	 * inner tasks read shared state through them.
	 */
	public static FragmentManager getManager(MemberListActivity member) {
		return member.teamManager;
	}
	
	public static ArrayList getMembers(MemberListActivity member) {
		return member.members;
	}
	
	public static int getUserId(MemberListActivity member) {
		return member.userId;
	}
	
	public static MemberListActivity getActivity(MemberListActivity member) {
		return member.hostActivity;
	}
	
	public static int getSelectedOption(MemberListActivity member) {
		return member.selectedOption;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_list);
		
		hostActivity = this;
		teamManager = this.getSupportFragmentManager();
		// Nickname of the logged-in user, sent later as the acting user when removing a member.
		userName = NeighborInfoDao.getNickName((Context)hostActivity, userId);
		teamNum = getIntent().getIntExtra("_team_num", 0);
		// Looks up the team by user and team number and keeps its name, which every service
		// request below sends along with a team id.
		teamName = ChatUploadSender.findTmMode(hostActivity, userId, teamNum).getTmName();
		
		countView = (TextView) this.findViewById(R.id.member_list_number);
		backButton = (ImageView) findViewById(R.id.member_list_back);
		backButton.setOnClickListener(this);
		memberGrid = (GridView) findViewById(R.id.member_grid);
		memberAdapter = new MemberGridAdapter(hostActivity, memberGrid);
		memberGrid.setAdapter(memberAdapter);
		memberAdapter.removeListener = new MemberItemClickListener(this);
		// Members load only when account info exists and the user is logged in; otherwise the grid
		// stays empty and this screen never sets the count label.
		if ((ChanceApplication.getAccountInfo() != null) && (ChanceApplication.isLoggedIn())) CommonUtils.executeTask(new LoadMembersTask(hostActivity));
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is handled, and it closes the screen.
		switch (v.getId()) {
		case R.id.member_list_back:
			finish();
			break;
		}
	}
	
	/**
	 * Removes one member through the account service and, on success, drops that member from the
	 * local list.
	 */
	final class RemoveMemberTask extends AsyncTask<Object, Object, Boolean> {
		private Dialog dialog;
		private MemberListActivity owner, activity;
		private int tmId, memberId, role;
		private String memberName;
		
		public RemoveMemberTask(MemberListActivity activity, int position) {
			this.owner = MemberListActivity.this;
			this.activity = activity;
			// The target's fields are copied at construction, so position must be a valid index
			// into the current members list; later reorders do not change which member this task
			// targets.
			this.tmId = ((TmMemMode) getMembers(MemberListActivity.this).get(position)).getTmID();
			this.memberId = ((TmMemMode) getMembers(MemberListActivity.this).get(position)).getmCId();
			this.memberName = ((TmMemMode) getMembers(MemberListActivity.this).get(position)).getmName();
			this.role = ((TmMemMode) getMembers(MemberListActivity.this).get(position)).getmRole();
			dialog = AddFriendAdapter.ViewHolder.createDialog(this.activity, getResources().getString(R.string.msg_commit));
			dialog.setCancelable(true);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if ((dialog != null) && (!owner.isFinishing())) dialog.show();
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return removeMember();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Boolean state = (Boolean) result;
			if (dialog != null) dialog.dismiss();
			if (state) {
				// Matches on member id rather than position, so the entry is found even if the
				// list changed meanwhile; only the first match is removed.
				for (int i = 0; i < getMembers(owner).size(); i++) {
					if (((TmMemMode) getMembers(owner).get(i)).getmCId() == memberId) {
						getMembers(owner).remove(i);
						break;
					}
				}
				memberAdapter.members = getMembers(owner);
				memberAdapter.notifyDataSetChanged();
			} else {
				CustomToast.makeText(activity, getResources().getString(R.string.comm_tip_operation_failed), Toast.LENGTH_SHORT).show();
			}
			// The count label is refreshed whether or not removal succeeded; with 0 members it
			// shows only the fixed prefix.
			String members = (getMembers(owner).size() > 0) ? (getResources().getString(R.string.tm_total_number) + getMembers(owner).size() + "/" + maxMembers + getResources().getString(R.string.team_member_count_suffix)) : "";
			countView.setText("小组成员" + members);
		}
		
		private Boolean removeMember() {
			// Returns false at once without an account session. Otherwise the request carries the
			// team id and name, a one-element list holding the target, and the acting user built
			// from the login id and nickname.
			if (ChanceApplication.getAccountInfo() == null) return false;
			boolean flag = false;
			TmMode tm = new TmMode();
			tm.setTmID(tmId);
			tm.setTmName(teamName);
			ArrayList memMode = new ArrayList();
			TmMemMode item = new TmMemMode();
			item.setmName(memberName);
			item.setmCId(memberId);
			memMode.add(item);
			TmMemMode user = new TmMemMode();
			int userId = getUserId(owner);
			user.setmCId(userId);
			user.setmName(userName);
			try {
				TmOpRtMode opr = ChanceApplication.getAccountInfo().removeTeamMember(tm, memMode, user);
				// Only isOperSuc decides the result; a thrown exception also yields false, which
				// onPostExecute turns into the generic failure toast.
				if (opr.isOperSuc()) {
					flag = true;
				} else {
					flag = false;
					opr.getErrorCode();
				}
			} catch (Exception e) {
				flag = false;
				String errorMsg = e.getMessage();
			}
			return flag;
		};
	};
	
	/**
	 * Asks the service to make one member an admin; the reply goes to onPostExecute, or null if
	 * the call threw.
	 */
	final class AssignAdminTask extends AsyncTask<Object, Object, TmOpRtMode> {
		private Dialog dialog;
		private MemberListActivity owner, activity;
		private int tmId, memberId;
		private String memberName;
		
		public AssignAdminTask(MemberListActivity activity, int tmId, int memberId, String memberName) {
			this.owner = MemberListActivity.this;
			this.activity = activity;
			this.tmId = tmId;
			this.memberId = memberId;
			this.memberName = memberName;
			dialog = AddFriendAdapter.ViewHolder.createDialog(this.activity, getResources().getString(R.string.msg_commit));
			dialog.setCancelable(true);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if ((dialog != null) && (!owner.isFinishing())) dialog.show();
		}

		@Override
		protected TmOpRtMode doInBackground(Object... params) {
			return sendAssign();
		}

		@Override
		protected void onPostExecute(TmOpRtMode result) {
			TmOpRtMode reply = (TmOpRtMode) result;
			if (reply != null) {
				// On success the entry with the same member id gets role 2, and the adapter is
				// refreshed; the count label is not touched.
				if (reply.isOperSuc()) {
					CustomToast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
					for (int i = 0; i < getMembers(owner).size(); i++) {
						if (((TmMemMode) getMembers(owner).get(i)).getmCId() == memberId) {
							((TmMemMode) getMembers(owner).get(i)).setmRole(2);
							break;
						}
					}
					memberAdapter.members = getMembers(owner);
					memberAdapter.notifyDataSetChanged();
				} else {
					// Error code 2 shows the leader-only message and 1 the admin-limit message;
					// any other failure code shows no toast at all.
					if (reply.getErrorCode() == 2) {
						CustomToast.makeText(activity, "只有小组长才能设置管理员", Toast.LENGTH_SHORT).show();
					} else if (reply.getErrorCode() == 1) {
						CustomToast.makeText(activity, "管理员人数已经达到上限", Toast.LENGTH_SHORT).show();
					}
				}
				
			} else {
				CustomToast.makeText(activity, getResources().getString(R.string.comm_tip_operation_failed), Toast.LENGTH_SHORT).show();
			}
			// The dialog is dismissed last, after any toast and list update.
			if (dialog != null) dialog.dismiss();
		}
		
		private TmOpRtMode sendAssign() {
			TmOpRtMode reply = null;
			TmMode newTm = new TmMode();
			newTm.setTmID(tmId);
			newTm.setTmName(teamName);
			ArrayList admins = new ArrayList();
			TmMemMode admin = new TmMemMode();
			admin.setmName(memberName);
			admin.setmCId(memberId);
			admins.add(admin);
			try {
				reply = ChanceApplication.getAccountInfo().assignTeamAdmin(newTm, admins);
			} catch (Exception e) {
				String errorMsg = e.getMessage();
			}
			return reply;
		}
		
	};

	/**
	 * Revokes admin status from a member object supplied by the caller; that same object is sent
	 * to the service unchanged.
	 */
	final class RevokeAdminTask extends AsyncTask<Object, Object, TmOpRtMode> {
		private Dialog dialog;
		private MemberListActivity owner, activity;
		private TmMemMode member;

		public RevokeAdminTask(MemberListActivity activity, TmMemMode member) {
			this.owner = MemberListActivity.this;
			this.activity = activity;
			dialog = AddFriendAdapter.ViewHolder.createDialog(this.activity, getResources().getString(R.string.msg_commit));
			dialog.setCancelable(true);
			this.member = member;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if ((dialog != null) && (!owner.isFinishing())) dialog.show();
		}

		@Override
		protected TmOpRtMode doInBackground(Object... params) {
			return sendRevoke();
		}

		@Override
		protected void onPostExecute(TmOpRtMode result) {
			TmOpRtMode reply = (TmOpRtMode) result;
			if (reply != null) {
				if (reply.isOperSuc()) {
					// On success the entry with the same member id gets role 3, and the adapter is
					// refreshed.
					for (int i = 0; i < getMembers(owner).size(); i++) {
						if (((TmMemMode) getMembers(owner).get(i)).getmCId() == member.getmCId()) {
							((TmMemMode) getMembers(owner).get(i)).setmRole(3);
							break;
						}
					}
					memberAdapter.members = getMembers(owner);
					memberAdapter.notifyDataSetChanged();
				} else {
					// Error code 2 shows the leader-only message; any other failure code, and a
					// null reply from a thrown call, shows the generic message.
					if (reply.getErrorCode() == 2) {
						CustomToast.makeText(activity, "只有小组长才能设置管理员", Toast.LENGTH_SHORT).show();
					} else {
						CustomToast.makeText(activity, getResources().getString(R.string.comm_tip_operation_failed), Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				CustomToast.makeText(activity, getResources().getString(R.string.comm_tip_operation_failed), Toast.LENGTH_SHORT).show();
			}
			if (dialog != null) dialog.dismiss();
		}
		
		private TmOpRtMode sendRevoke() {
			TmOpRtMode reply = null;
			TmMode newTm = new TmMode();
			// The team id comes from the activity's teamNum.
			newTm.setTmID(teamNum);
			newTm.setTmName(teamName);
			ArrayList admins = new ArrayList();
			admins.add(member);
			try {
				reply = ChanceApplication.getAccountInfo().revokeTeamAdmin(newTm, admins);
			} catch (Exception e) {
				String errorMsg = e.getMessage();
			}
			return reply;
		}
		
	};
	
	/**
	 * Fetches the team's members on a worker thread, then reorders them and derives the user's
	 * role on the UI thread.
	 */
	final class LoadMembersTask extends AsyncTask<Object, Object, Boolean> {
		private Dialog dialog;
		private MemberListActivity owner, activity;
		
		public LoadMembersTask(MemberListActivity activity) {
			this.owner = MemberListActivity.this;
			this.activity = activity;
			String message = "正在加载...";
			dialog = AddFriendAdapter.ViewHolder.createDialog(this.activity, message);
	    	// Touching outside hides the loading dialog, but the task keeps running and still
	    	// updates the grid.
	    	dialog.setCanceledOnTouchOutside(true);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if ((dialog != null) && (!owner.isFinishing())) dialog.show();
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return loadMembers();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// leader first, then admins, then ordinary members
				ArrayList newList = new ArrayList();
				// The same pass sets selectedOption from the logged-in user's own role; anything
				// other than LEADER or ADMIN counts as MEMBER.
				for (int i = 0; i < getMembers(owner).size(); i++) {
					if (((TmMemMode) getMembers(owner).get(i)).getmCId() == getUserId(owner)) {
						if (((TmMemMode) getMembers(owner).get(i)).getmRole() == ManageTeamOptionDialog.MemberRole.LEADER) {
							selectedOption = ManageTeamOptionDialog.MemberRole.LEADER;
						} else if (((TmMemMode) getMembers(owner).get(i)).getmRole() == ManageTeamOptionDialog.MemberRole.ADMIN) {
							selectedOption = ManageTeamOptionDialog.MemberRole.ADMIN;
						} else {
							selectedOption = ManageTeamOptionDialog.MemberRole.MEMBER;
						}
					}
					// Example: fetched order [member a, admin b, leader c, admin d] gives [a],
					// then [b,a] because a member is at the front, then [c,b,a], then [c,d,b,a]
					// because the front is no longer a member. Other roles are appended in arrival
					// order.
					if (((TmMemMode) getMembers(owner).get(i)).getmRole() == ManageTeamOptionDialog.MemberRole.LEADER) {
						newList.add(0, getMembers(owner).get(i));
					} else if (((TmMemMode) getMembers(owner).get(i)).getmRole() == ManageTeamOptionDialog.MemberRole.ADMIN) {
						if (newList.size() > 0) {
							if (((TmMemMode) newList.get(0)).getmRole() == ManageTeamOptionDialog.MemberRole.MEMBER) {
								newList.add(0, getMembers(owner).get(i));
							} else {
								newList.add(1, getMembers(owner).get(i));
							}
						} else {
							newList.add(getMembers(owner).get(i));
						}
					} else {
						newList.add(newList.size(), getMembers(owner).get(i));
					}
				}
				// Clears and refills the same list instead of swapping in newList, so every holder
				// of that instance sees the new order.
				getMembers(owner).clear();
				getMembers(owner).addAll(newList);
				memberAdapter.members = getMembers(owner);
				memberAdapter.notifyDataSetChanged();
			}
			if (dialog != null) dialog.dismiss();
			// This runs after a failed load too, and a null or empty list leaves only the fixed
			// prefix. With 12 members the label is the prefix, the tm_total_number text, 12/1000
			// and the suffix.
			String members = (getMembers(owner) != null && getMembers(owner).size() > 0) ? (getResources().getString(R.string.tm_total_number) + getMembers(owner).size() + "/" + maxMembers + getResources().getString(R.string.team_member_count_suffix)) : "";
			countView.setText("小组成员" + members);
		}
		
		private Boolean loadMembers() {
			boolean flag = false;
			try {
				ArrayList currMembers = ChanceApplication.getAccountInfo().fetchTeamMembers(teamNum);
				// Assigned on the worker thread before the null check, so a null fetch result also
				// sets the field to null; AsyncTask makes the value visible to onPostExecute.
				members = currMembers;
				if (currMembers != null) {
					flag = true;
				} else {
					flag = false;
				}
			} catch (Exception e) {
				flag = false;
				String errorMsg = e.getMessage();
			}
			return flag;
		}
		
	};

}
