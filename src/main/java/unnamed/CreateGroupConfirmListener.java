/*
 * Turns the confirmed name dialog and the selected users into a member list for a new group, then
 * runs the activity's CreateGroupTask in the background.
 */
package unnamed;

import android.view.View;

import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.ui.groupchat.GroupSelectPeople;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

final class CreateGroupConfirmListener implements View.OnClickListener {

	private CreateGroupClickListener parent;
	private InputDialog dialog;
	private ArrayList members;

	CreateGroupConfirmListener(CreateGroupClickListener parent, InputDialog dialog, ArrayList members) {
        this.parent = parent;
        this.dialog = dialog;
		this.members = members;
	}
	@Override
    public final void onClick(View v) {
    	// The dialog is dismissed first, but its text is still read afterwards from the same input
    	// view.
    	dialog.dismiss();
		int currentCid = ChanceApplication.getLoginId();
		String groupName = dialog.inputView.getText().toString();
		ArrayList<GroupMemberMode> groupMemberModes = new ArrayList<GroupMemberMode>();
		//加入群主
		GroupMemberMode groupMemberTempModesLeader = new GroupMemberMode();
		// The first entry's member id is the activity's userId. Every entry, this one included,
		// gets the logged-in id as owner. For example, 3 selected users give 4 entries.
		groupMemberTempModesLeader.setMemberCID(parent.activity.userId);
		groupMemberTempModesLeader.setOwnerCID(currentCid);
		groupMemberModes.add(groupMemberTempModesLeader);
		
		//加入其他群成员
		for (int i = 0; i < members.size(); i++) {
			GroupMemberMode groupMemberMode = new GroupMemberMode();
			// Each element must be a UserProfileBean. Its genderCode is parsed as the member id (a
			// non-decimal value throws NumberFormatException), and its cityName becomes the member
			// name.
			groupMemberMode.setMemberCID(Integer.valueOf(((UserProfileBean) members.get(i)).genderCode));
			groupMemberMode.setMemberName(((UserProfileBean) members.get(i)).cityName);
			groupMemberMode.setOwnerCID(currentCid);
			
			groupMemberModes.add(groupMemberMode);
		}
		// CreateGroupTask is an inner class, so it is created through the activity instance. It
		// also receives the activity's fromWhere value read through the static accessor.
		GroupSelectPeople.CreateGroupTask createGroupTask = parent.activity.new CreateGroupTask(parent.activity.activity, currentCid, groupMemberModes, groupName, GroupSelectPeople.getFromWhere(parent.activity));
		CommonUtils.executeTask(createGroupTask);
	}
}
