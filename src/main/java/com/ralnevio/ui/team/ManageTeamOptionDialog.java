/*
 * Shows a small dialog of actions on one team member (chat, make or revoke admin, remove), shaped
 * by the viewer's and the target's roles. The caller builds it with both roles and must assign
 * optionHandler before any option is clicked. Each click calls OptionHandler.performAction with 0,
 * 1 or 2 and closes the dialog. performAction reads the member at the stored position from
 * MemberListActivity and starts a chat screen or one of that activity's background tasks. After
 * recreation, onCreate rebuilds the handler from the saved roles and position.
 */
package com.ralnevio.ui.team;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.home.ChanceApplication;

import unnamed.CommonUtils;
import unnamed.MemberItemClickListener;

public class ManageTeamOptionDialog extends DialogFragment implements View.OnClickListener {
	private MemberListActivity listActivity;
	private View firstDivider;
	private View secondDivider;
	private TextView chatOption;
	private TextView adminOption;
	private TextView removeOption;
	/**
	 * Both roles hold MemberRole values: targetRole for the member acted on, viewerRole for the
	 * current user.
	 */
	private int targetRole;
	private int viewerRole;
	private final String tag = "ManageTeamOptionDialog";
	/**
	 * Public and assigned by the caller after construction; onClick and onSaveInstanceState both
	 * dereference it.
	 */
	public OptionHandler optionHandler;
	
	public ManageTeamOptionDialog(MemberListActivity activity, int targetRole, int viewerRole) {
		this.listActivity = activity;
		this.targetRole = targetRole;
		this.viewerRole = viewerRole;
	}
	
	/**
	 * For the framework, which recreates a shown dialog (rotation, restored process); onCreate then
	 * brings back the roles and the handler from the saved state.
	 */
	public ManageTeamOptionDialog() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(true);
		// Only a recreated fragment has saved state; the rebuilt handler wraps a new
		// MemberItemClickListener over the hosting activity, which must be a MemberListActivity,
		// and uses the position written by onSaveInstanceState.
		if (savedInstanceState != null) {
			this.targetRole = savedInstanceState.getInt("targetRole");
			this.viewerRole = savedInstanceState.getInt("viewerRole");
			this.optionHandler = new OptionHandler(new MemberItemClickListener((MemberListActivity) getActivity()),
					savedInstanceState.getInt("position"), this.targetRole, this);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("targetRole", this.targetRole);
		outState.putInt("viewerRole", this.viewerRole);
		outState.putInt("position", this.optionHandler.position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_manage_team_options_layout, container, false);
	}
	
	@Override
	public void onViewCreated(View root, Bundle savedInstanceState) {
		super.onViewCreated(root, savedInstanceState);
		this.firstDivider = root.findViewById(R.id.manage_divider_1);
		this.secondDivider = root.findViewById(R.id.manage_divider_2);
		this.chatOption = (TextView)root.findViewById(R.id.manage_chat_divider);
		this.adminOption = (TextView)root.findViewById(R.id.manage_remove_set_admin);
		this.removeOption = (TextView)root.findViewById(R.id.manage_remove);
		this.chatOption.setOnClickListener(this);
		this.adminOption.setOnClickListener(this);
		this.removeOption.setOnClickListener(this);
		
		// A leader sees all three options, with the admin label switched to revoke when the target
		// is already an admin. An admin loses the admin option and may remove only a plain member,
		// while a plain member sees chat alone. Any other viewerRole leaves the layout as
		// inflated.
		if (this.viewerRole == MemberRole.LEADER) {
			
			if (this.targetRole == MemberRole.ADMIN) {
				this.adminOption.setText("取消管理员");
			}
			
		}else {
			
			if (this.viewerRole == MemberRole.ADMIN) {
				this.adminOption.setVisibility(View.GONE);
				this.secondDivider.setVisibility(View.GONE);
				if (this.targetRole != MemberRole.MEMBER) {
					this.removeOption.setVisibility(View.GONE);
					this.firstDivider.setVisibility(View.GONE);
				}
			}
			
			else if (this.viewerRole == MemberRole.MEMBER) {
				this.adminOption.setVisibility(View.GONE);
				this.removeOption.setVisibility(View.GONE);
				this.firstDivider.setVisibility(View.GONE);
				this.secondDivider.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// getDialog returns null when the fragment is not shown as a dialog, and the window call
		// below would then fail.
		if (getDialog() == null) {
            return;
        }
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View view) {
		
		// Each option maps to a fixed action code (0 chat, 1 admin toggle, 2 remove), and the
		// dialog is closed after the action runs.
		switch (view.getId()) {
		case R.id.manage_chat_divider:
			this.optionHandler.performAction(0);
			this.dismiss();
			break;

		case R.id.manage_remove_set_admin:
			this.optionHandler.performAction(1);
			this.dismiss();
			break;

		case R.id.manage_remove:
			this.optionHandler.performAction(2);
			this.dismiss();
			break;
		}
	}
	
	/**
	 * Carries what an action needs apart from the dialog's views: the listener whose activity
	 * field points at the MemberListActivity, the row position in its member list, and the target
	 * role that picks the admin task.
	 */
	public static final class OptionHandler {
		private MemberItemClickListener host;
		private int position;
		private int targetRole;
		private ManageTeamOptionDialog dialog;
		
		public OptionHandler(MemberItemClickListener host, int position, int targetRole, ManageTeamOptionDialog dialog) {
			this.host = host;
			this.position = position;
			this.targetRole = targetRole;
			this.dialog = dialog;
		}
		
		/**
		 * Each case reads the member at position from the activity's list at call time, so the
		 * position must still index the same member.
		 */
		public final void performAction(int action) {
			switch (action) {
            case 0:
            	// The chat screen receives the member's id and name inside a bundle under the
            	// "notification" key.
            	Intent intent = new Intent(this.host.activity, SingleChatActivity.class);
            	Bundle bundle = new Bundle();
        	    bundle.putInt("RecvID",((TmMemMode)MemberListActivity.getMembers(this.host.activity).get(this.position)).getmCId());
        	    bundle.putString("NickName", ((TmMemMode)MemberListActivity.getMembers(this.host.activity).get(this.position)).getmName());
        	    intent.putExtra("notification", bundle);
            	this.host.activity.startActivity(intent);   
                break;
            case 1:
            	// Without a login a toast asks the user to sign in and the method returns before
            	// its own dismiss; onClick still closes the dialog afterwards.
            	if ((ChanceApplication.isLoggedIn()) 
            			&& (ChanceApplication.getAccountInfo() != null)) {
            		 // An admin target runs RevokeAdminTask, and a plain member target runs AssignAdminTask
            		 // with teamNum, id and name. A leader target does nothing.
            		 if (this.targetRole == MemberRole.ADMIN) {
            			 MemberListActivity.RevokeAdminTask addMemberTask = this.host.activity.new RevokeAdminTask(MemberListActivity.getActivity(this.host.activity),((TmMemMode)MemberListActivity.getMembers(this.host.activity).get(this.position)));
            			 CommonUtils.executeTask(addMemberTask);
            		 }
            		 else if (this.targetRole == MemberRole.MEMBER) {
            			 if ((ChanceApplication.getAccountInfo() != null) 
            					 && (ChanceApplication.isLoggedIn())) {
            				 MemberListActivity.AssignAdminTask sendTask = this.host.activity.new AssignAdminTask(MemberListActivity.getActivity(this.host.activity),this.host.activity.teamNum, ((TmMemMode)MemberListActivity.getMembers(this.host.activity).get(this.position)).getmCId(),((TmMemMode)MemberListActivity.getMembers(this.host.activity).get(this.position)).getmName());
            				 CommonUtils.executeTask(sendTask);
            			 }
            			 else {
            				   Toast.makeText(MemberListActivity.getActivity(this.host.activity), 
            		                     this.host.activity.getResources().getString(R.string.please_login), 
            		                     Toast.LENGTH_SHORT).show();
            				   return;
            			 }
            	         
                     }
            		
            	}
            	else {
            		   Toast.makeText(MemberListActivity.getActivity(this.host.activity), 
                               this.host.activity.getResources().getString(R.string.please_login), 
                               Toast.LENGTH_SHORT).show();
            		   return;
            	}
                break;
            case 2:
            	// Removal is not checked against targetRole here; onViewCreated hides the option
            	// for viewers who may not use it.
            	if ((ChanceApplication.isLoggedIn()) 
            			&& (ChanceApplication.getAccountInfo() != null)) {
            		MemberListActivity.RemoveMemberTask removeTask = this.host.activity.new RemoveMemberTask(MemberListActivity.getActivity(this.host.activity),this.position);
                    CommonUtils.executeTask(removeTask);
            	}else {
            		Toast.makeText(MemberListActivity.getActivity(this.host.activity), 
            				this.host.activity.getResources().getString(R.string.please_login), 
            				Toast.LENGTH_SHORT).show();
            		return;
            	}
                break;
            
            default:
                break;
        	}
        	// Reached only when no early return happened; onClick calls dismiss again right after.
        	this.dialog.dismiss();
		}
		
	}
	
	/**
	 * Plain int codes 1, 2 and 3 that the constructor's roles are compared against; any other
	 * value matches none of the branches in onViewCreated.
	 */
	public static final class MemberRole {
	    public static final int LEADER = 1;
	    public static final int ADMIN = 2;
	    public static final int MEMBER = 3;

	    protected MemberRole() {
	    }
	}
	
}
