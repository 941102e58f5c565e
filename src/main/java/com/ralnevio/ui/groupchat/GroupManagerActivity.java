/*
 * Shows and edits one group chat's settings for the logged-in user: mute, push, notification,
 * group name, members, and leaving or dissolving the group. onCreate reads the user id, the group
 * row and local flags, fills the views, then starts two background tasks that fetch the server
 * push state and load the member list. onClick either flips a local setting directly or starts an
 * AsyncTask that calls the account service off the main thread. On success, that task updates
 * local tables, the checkboxes and, through their handlers, the chat and message screens. The
 * inner tasks reach the activity's private state through the enclosing instance or the static
 * accessors.
 */
package com.ralnevio.ui.groupchat;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.msg.MsgFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddMemberListener;
import unnamed.CancelDismissListener;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.CreateGroupListener;
import unnamed.CustomToast;
import unnamed.DismissDialogListener;
import unnamed.DismissOnlyListener;
import unnamed.DiaryCommentUris;
import unnamed.DrawableLoader;
import unnamed.GroupAvatarTask;
import unnamed.GroupDbHelper;
import unnamed.GroupManagerHandler;
import unnamed.InputDialog;
import unnamed.LengthPrefixCodec;
import unnamed.LoadingDialogs;
import unnamed.MessageDao;
import unnamed.NeighborInfoDao;
import unnamed.RenameGroupListener;

/**
 * Registers itself as the click listener for the back button, the action button and the rows bound
 * in onCreate, and dispatches in onClick by comparing the tapped view against the stored
 * references.
 */
public class GroupManagerActivity extends ChanceBaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private RelativeLayout muteLayout, pushLayout, groupNameLayout,
            addMemberLayout, clearChatLayout, notifyLayout, reportLayout;
    private CheckBox muteCheckBox, pushCheckBox, notifyCheckBox;
    /**
     * Set to this in onCreate and used as the Context for dialogs, toasts, database helpers and
     * the tasks started from here.
     */
    private GroupManagerActivity activity;
    /**
     * groupId comes from the launching intent, userId from the login id, and ownerId from the
     * stored group row; the user counts as owner only when ownerId equals userId.
     */
    private int groupId, userId, ownerId;
    /**
     * isFlagged is the locally stored mute flag and only seeds pushCheckBox; isOwner picks the
     * action button's label and which confirmation dialog a tap opens.
     */
    private boolean isFlagged, isOwner;
    private TextView noticeText, titleText, groupNameText;
    private Button actionButton;
    private ImageView avatarImage;
    /**
     * groupName seeds the rename dialog; groupMemberIds holds the raw encoded member id string
     * last read by loadGroupMembers.
     */
    private String groupName, groupMemberIds;
    /**
     * Starts as an empty ArrayList and is replaced by LoadGroupStateTask's result, so a tap on add
     * member before that task finishes passes an empty list on.
     */
    private List<NeighborInfo> memberList = new ArrayList<NeighborInfo>();
    /**
     * Group flag copied from the stored row; it is passed to the add-member screen and stamped as
     * the group origin on the system notices saved after adding members or renaming.
     */
    private int groupFromWhere;
    /**
     * Empty until onCreate replaces it with the user's nickname from the neighbor table.
     */
    private String selfName = "";
    private GroupManagerHandler handler = new GroupManagerHandler(this);
    private GroupMode group;
    /**
     * Member ids decoded from groupMemberIds by loadGroupMembers, in stored order.
     */
    private ArrayList<String> memberIdList;

    /**
     * Static accessors read or write private state given an instance; the inner tasks read the
     * activity and group id through them.
     */
    public static String getGroupName(
            GroupManagerActivity groupManagerActivity) {
        return groupManagerActivity.groupName;
    }

    /**
     * Stores the name on the given instance and returns the same value it stored.
     */
    public static String setGroupName(GroupManagerActivity groupManagerActivity,
            String groupName) {
        groupManagerActivity.groupName = groupName;
        return groupName;
    }

    public static GroupManagerActivity getActivity(
            GroupManagerActivity groupManagerActivity) {
        return groupManagerActivity.activity;
    }

    public static int getGroupId(GroupManagerActivity groupManagerActivity) {
        return groupManagerActivity.groupId;
    }

    public static int getOwnerId(GroupManagerActivity groupManagerActivity) {
        return groupManagerActivity.ownerId;
    }

    public static String getSelfName(GroupManagerActivity groupManagerActivity) {
        return groupManagerActivity.selfName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager);
        activity = this;
        Intent intent = getIntent();
        // Needs the launching intent to carry extras; a missing groupID key yields 0 from
        // Bundle.getInt.
        groupId = intent.getExtras().getInt("groupID");
        // The login id is kept as a string and parsed here, so a non-numeric value throws
        // NumberFormatException before the screen is built.
        userId = Integer.valueOf(ChanceApplication.getLoginId());
        selfName = NeighborInfoDao.getNickName(activity, userId);
        // The group row must exist locally for this user, since its owner id and flag are read
        // straight after.
        group = GroupDbHelper.getGroup(activity, userId, groupId);
        ownerId = group.getC_Group_OwnerCID();
        groupFromWhere = group.getC_Group_Flag();
        isFlagged = GroupDbHelper.isMuted(activity, userId, groupId);
        if (ownerId == userId) {
            isOwner = true;
        } else {
            isOwner = false;
        }
        titleText = (TextView) findViewById(R.id.titlebar_txt_title);
        backButton = (ImageView) findViewById(R.id.titlebar_imgbtn_left);
        avatarImage = (ImageView) findViewById(R.id.titlebar_img_icon);
        muteCheckBox = (CheckBox) findViewById(R.id.activity_manager_mute_check);
        pushCheckBox = (CheckBox) findViewById(R.id.activity_manager_push_check);
        notifyCheckBox = (CheckBox) findViewById(R.id.activity_manager_notify_check);
        muteLayout = (RelativeLayout) findViewById(R.id.activity_manager_mute);
        pushLayout = (RelativeLayout) findViewById(R.id.activity_manager_push);
        groupNameLayout = (RelativeLayout) findViewById(R.id.activity_group_management_group_name);
        addMemberLayout = (RelativeLayout) findViewById(R.id.activity_manager_add_member);
        clearChatLayout = (RelativeLayout) findViewById(R.id.activity_manager_clear_chat);
        notifyLayout = (RelativeLayout) findViewById(R.id.activity_manager_notify);
        reportLayout = (RelativeLayout) findViewById(R.id.activity_manager_report);
        noticeText = (TextView) findViewById(R.id.activity_manager_members_text);
        groupNameText = (TextView) findViewById(R.id.activity_group_management_group_name_text);
        actionButton = (Button) findViewById(R.id.activity_manager_commit);
        // The title bar icon is hidden and the back button is the only title bar control given a
        // listener.
        avatarImage.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.group_management_text);
        backButton.setOnClickListener(this);
        groupName = GroupDbHelper.getGroupName(activity, userId, groupId);
        groupNameText.setText(groupName);
        // The mute box is checked only when the app-wide map holds a non-zero value under this
        // group id; a missing key counts as zero. For example, with groupId 12, a map entry of 1
        // under "12" checks it, while 0 or no entry leaves it clear.
        if (ChanceApplication.getResourceIdMap()
                .get(String.valueOf(groupId)) == null
                || ChanceApplication.getResourceIdMap().get(
                        String.valueOf(groupId)) == 0) {
            muteCheckBox.setChecked(false);
        } else {
            muteCheckBox.setChecked(true);
        }
        if (isOwner) {
            actionButton.setText(R.string.group_management_destroy);
        } else {
            actionButton.setText(R.string.group_management_exit);
        }
        // This is only a first guess from the local flag; SetMuteTask overwrites the box once the
        // server answers.
        if (isFlagged) {
            pushCheckBox.setChecked(true);
        } else {
            pushCheckBox.setChecked(false);
        }
        muteLayout.setOnClickListener(this);
        addMemberLayout.setOnClickListener(this);
        pushLayout.setOnClickListener(this);
        groupNameLayout.setOnClickListener(this);
        clearChatLayout.setOnClickListener(this);
        notifyLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        // Started after every view is bound, because both tasks write to pushCheckBox, memberList
        // or notifyCheckBox in onPostExecute.
        CommonUtils.executeTask(new SetMuteTask(activity, ownerId, groupId));
        CommonUtils.executeTask(new LoadGroupStateTask(activity));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == muteLayout) {
            // The box is flipped first, then the map entry and the stored member role are toggled
            // together, so both always hold the same value for this group.
            muteCheckBox.setChecked(!muteCheckBox.isChecked());
            // A missing entry or 0 becomes 1, and any other value becomes 0. For example, no entry
            // for group 12 stores 1 in both the map and the role, and a second tap stores 0 in
            // both.
            if (ChanceApplication.getResourceIdMap()
                    .get(String.valueOf(groupId)) == null) {
                ChanceApplication.getResourceIdMap().put(
                        String.valueOf(groupId), 1);
                GroupDbHelper.setMemberRole(activity,
                        ChanceApplication.getLoginId(), groupId, 1);
            } else {
                if (ChanceApplication.getResourceIdMap().get(
                        String.valueOf(groupId)) == 0) {
                    ChanceApplication.getResourceIdMap().put(
                            String.valueOf(groupId), 1);
                    GroupDbHelper.setMemberRole(activity,
                            ChanceApplication.getLoginId(), groupId, 1);
                } else {
                    GroupDbHelper.setMemberRole(activity,
                            ChanceApplication.getLoginId(), groupId, 0);
                    ChanceApplication.getResourceIdMap().put(
                            String.valueOf(groupId), 0);
                }
            }
        } else if (v == groupNameLayout) {
            // Input is capped at 20 characters and the cursor starts after the current name. The
            // confirm button gets a RenameGroupListener and cancel a DismissDialogListener, both
            // given this activity and the dialog.
            InputDialog inputDialog = new InputDialog(activity);
            inputDialog.titleText.setText(R.string.group_name_text);
            inputDialog.inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
            inputDialog.inputEdit.setText(groupName);
            inputDialog.inputEdit.setSelection(groupName.length());
            inputDialog.confirmButton.setOnClickListener(new RenameGroupListener(this,
                    inputDialog));
            inputDialog.cancelButton.setOnClickListener(new DismissDialogListener(this,
                    inputDialog));

        } else if (v == addMemberLayout) {
            Bundle bundle = new Bundle();
            // Hands over the members loaded so far under srcList, plus the group id and origin
            // flag; the raw ArrayList cast holds because memberList is only ever the initial
            // ArrayList or the one loadGroupMembers returns.
            List<NeighborInfo> memberList = GroupManagerActivity.this.memberList;
            bundle.putParcelableArrayList("srcList", (ArrayList) memberList);
            bundle.putInt("groupID", groupId);
            bundle.putInt("group_from_where", groupFromWhere);
            Intent intent = new Intent(activity, GroupMemberAddActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v == actionButton) {
            // Owners get the destroy confirmation, whose confirm button uses a
            // CreateGroupListener. Everyone else gets the exit confirmation, whose confirm button
            // uses an AddMemberListener.
            if (isOwner) {
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.messageText
                        .setText(R.string.destroy_group_confirmation_text);
                confirmDialog.confirmButton
                        .setOnClickListener(new CreateGroupListener(this,
                                confirmDialog));
                confirmDialog.cancelButton
                        .setOnClickListener(new CancelDismissListener(this,
                                confirmDialog));
            } else {
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.messageText.setText(R.string.exit_group_confirmation_text);
                confirmDialog.confirmButton.setOnClickListener(new AddMemberListener(this,
                        confirmDialog));
                confirmDialog.cancelButton
                        .setOnClickListener(new DismissOnlyListener(this,
                                confirmDialog));
            }
        } else if (v == notifyLayout) {
            // Any exception thrown while checking the network or starting the task is caught and
            // dropped, so the tap then has no visible effect.
            try {
                if (ClientService.isNetworkConnected()) {
                    // A checked box requests mode 0 and a clear one mode 1; the box itself is not
                    // flipped here but only after the server accepts, in SetNotifyTask.
                    if (notifyCheckBox.isChecked()) {
                        CommonUtils.executeTask(new SetNotifyTask(activity,
                                group, 0));
                    } else {
                        CommonUtils.executeTask(new SetNotifyTask(activity,
                                group, 1));
                    }
                } else {
                    CustomToast
                            .makeToast(activity, R.string.no_connection_text,
                                    Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
            }
        } else if (v == pushLayout) {
            // Offline taps only show a toast, and the push box keeps its state.
            if (!ClientService.isNetworkConnected()) {
                CustomToast.makeToast(activity, R.string.no_connection_text,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // The current box state is passed as is; ToggleFlagTask asks the server for the
            // opposite and flips the box only on success.
            boolean flg = pushCheckBox.isChecked();
            CommonUtils.executeTask(new ToggleFlagTask(activity, flg));
        }
    }

    /**
     * Called from LoadGroupStateTask's doInBackground, so it runs off the main thread. It decodes
     * the stored member ids and resolves each one from the local neighbor table. It then fetches
     * any ids not found there from the server in a single batch, and returns a raw ArrayList of
     * NeighborInfo.
     */
    public final ArrayList loadGroupMembers() {
        ArrayList neighbors = new ArrayList();
        // Also refreshes groupMemberIds and memberIdList as a side effect.
        groupMemberIds = GroupDbHelper.getMemberIds(activity, userId, groupId);
        memberIdList = LengthPrefixCodec.parseSegments(groupMemberIds);
        ArrayList toQueryCids = new ArrayList();
        if (memberIdList.size() > 0) {
            for (int i = 0; i < memberIdList.size(); i++) {
                String memberId = memberIdList.get(i);
                NeighborInfo mode = NeighborInfoDao.queryByCid(activity,
                        memberId);
                if (mode != null) {
                    // the group owner is always listed first
                    if (mode.getC_Brief_CID() == ownerId) {
                        // Inserting at index 0 puts the owner ahead of the members already found.
                        // For example, ids 5, 7, 9 with owner 7, all cached, give the order 7, 5,
                        // 9.
                        neighbors.add(0, mode);
                    } else {
                        neighbors.add(mode);
                    }
                } else {
                    // Ids with no local row are collected for one server request instead of one
                    // request each.
                    toQueryCids.add(memberId);
                }
            }
        }
        if (toQueryCids.size() > 0) {
            try {
                // Fetched members are cached locally and appended after all locally found ones, so
                // an owner who was not cached is not moved to the front.
                ArrayList list = ChanceApplication.getAccountInfo().getNeighborInfos(
                        toQueryCids);
                NeighborInfoDao.saveOrUpdateAll(activity, list);
                neighbors.addAll(list);
            } catch (Exception e) {
                // If the batch request fails, the result holds only the locally found members.
                e.printStackTrace();
            }
        }
        return neighbors;
    }

    /**
     * Leaves the group on the server behind a progress dialog. On success it removes the group's
     * local messages and row, tells the open chat and message list to refresh, and closes this
     * screen.
     */
    public final class ExitGroupTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * owner is always the enclosing activity and supplies userId and finish; context is the
         * activity passed in, used for the dialog and toasts.
         */
        private GroupManagerActivity context, owner;
        private GroupMode group;
        private Dialog progressDialog;

        public ExitGroupTask(GroupManagerActivity context, GroupMode group) {
            super();
            this.owner = GroupManagerActivity.this;
            this.context = context;
            this.group = group;
            // Built in the constructor, so the task must be created on a thread that may create
            // dialogs, normally the main thread.
            this.progressDialog = LoadingDialogs.DialogFactory
                    .createLoadingDialog(
                            context,
                            context.getResources().getString(
                                    R.string.operating_progress));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return executeExit();
        }

        /**
         * Any exception, including a null response from the service, leaves the result false.
         */
        private Boolean executeExit() {
            boolean result = false;
            try {
                result = ChanceApplication.getAccountInfo().exitGroup(group)
                        .isOperSuc();
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The local cleanup runs only after the server confirms; on failure the local group
            // row and messages stay and the screen stays open.
            if (result) {
                CustomToast.makeToast(context, R.string.finish_operate_text,
                        Toast.LENGTH_SHORT).show();
                MessageDao.deleteChatMessages(
                        (ContextWrapper) GroupManagerActivity.getActivity(owner), owner.userId,
                        group.getC_Group_GroupID(),
                        1);
                GroupDbHelper.deleteGroup(GroupManagerActivity.getActivity(owner),
                        owner.userId, group.getC_Group_GroupID());
                // Message 13 goes to the group chat screen's handler only while that handler is
                // set.
                if (GroupChatActivity.activeHandler != null) {
                    GroupChatActivity.activeHandler.obtainMessage(13).sendToTarget();
                }
                // The message list gets message 163 only when it is not in the foreground and its
                // handler exists.
                if (!MsgFragment.isInForeground()
                        && MsgFragment.sharedHandler != null) {
                    MsgFragment.sharedHandler.obtainMessage(163).sendToTarget();
                }
                owner.finish();
            } else {
                CustomToast.makeToast(context, R.string.fail_operate_text,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Removes one member from the group on the server behind a progress dialog.
     */
    public final class RemoveMemberTask extends
            AsyncTask<Void, Void, Boolean> {

        private GroupManagerActivity context, owner;
        private GroupMode group;
        private GroupMemberMode member;
        private Dialog dialog;

        public RemoveMemberTask(GroupManagerActivity context,
                GroupMode group, GroupMemberMode member) {
            super();
            this.owner = GroupManagerActivity.this;
            this.context = context;
            this.group = group;
            this.member = member;
            this.dialog = LoadingDialogs.DialogFactory
                    .createLoadingDialog(
                            context,
                            context.getResources().getString(
                                    R.string.remove_group_member_progress));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return executeRemove();
        }

        /**
         * Like the other tasks, any exception or null response becomes false.
         */
        private Boolean executeRemove() {
            boolean result = false;
            try {
                result = ChanceApplication.getAccountInfo()
                        .removeGroupMember(group, member)
                        .isOperSuc();
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // On success it runs the same local deletion and handler messages as ExitGroupTask,
            // then also queues a group avatar rebuild before closing the screen.
            if (result) {
                CustomToast.makeToast(context, R.string.remove_success_text,
                        Toast.LENGTH_SHORT).show();
                MessageDao.deleteChatMessages(
                        (ContextWrapper) GroupManagerActivity.getActivity(owner), owner.userId,
                        group.getC_Group_GroupID(),
                        1);
                GroupDbHelper.deleteGroup(GroupManagerActivity.getActivity(owner),
                        owner.userId, group.getC_Group_GroupID());
                if (GroupChatActivity.activeHandler != null) {
                    GroupChatActivity.activeHandler.obtainMessage(13).sendToTarget();
                }
                if (!MsgFragment.isInForeground()
                        && MsgFragment.sharedHandler != null) {
                    MsgFragment.sharedHandler.obtainMessage(163)
                            .sendToTarget();
                }
                // The avatar rebuild is submitted to the shared loader's executor, so it runs
                // after this method returns.
                DrawableLoader at = DrawableLoader.getInstance();
                at.executor.submit(new GroupAvatarTask(at, String.valueOf(group
                        .getC_Group_GroupID()), context));
                owner.finish();
            } else {
                CustomToast.makeToast(context, R.string.request_fail_text,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends new members to the server and, on success, updates the stored member ids. It also
     * records a local system notice naming the added members, reloads the member list and queues
     * avatar rebuilds.
     */
    public final class AddMembersTask extends AsyncTask<Void, Void, Boolean> {

        private GroupManagerActivity context, owner;
        private GroupMode group;
        private GroupMemberMode member;
        private ArrayList memberList;
        private Dialog progressDialog;

        public AddMembersTask(Context context, GroupMode group,
                List<GroupMemberMode> memberList,
                GroupMemberMode member) {
            super();
            this.owner = GroupManagerActivity.this;
            // The Context parameter is cast to GroupManagerActivity, so passing any other Context
            // throws ClassCastException here.
            this.context = (GroupManagerActivity) context;
            this.group = group;
            this.member = member;
            this.memberList = (ArrayList) memberList;
            this.progressDialog = LoadingDialogs.DialogFactory
                    .createLoadingDialog(context,
                            (this.context).getResources().getString(
                                    R.string.operating_progress));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return executeAddMembers();
        }

        /**
         * Returns false for any exception or a null response from addGroupMembers.
         */
        private Boolean executeAddMembers() {
            boolean result = false;
            try {
                result = ChanceApplication
                        .getAccountInfo()
                        .addGroupMembers(group, memberList,
                                member).isOperSuc();
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Everything below runs on the main thread, and only when the server reported success.
            if (result) {
                CustomToast.makeToast(context, R.string.finish_operate_text,
                        Toast.LENGTH_SHORT).show();
                String groupIds = GroupDbHelper.getMemberIds(
                        context, ChanceApplication.getLoginId(),
                        group.getC_Group_GroupID());
                ArrayList<String> list = new ArrayList<String>();
                list = LengthPrefixCodec.parseSegments(groupIds);
                List<GroupMemberMode> toAddMembers = group
                        .getC_Group_Members();
                for (int j = 0; j < toAddMembers.size(); j++) {
                    list.remove(String.valueOf(toAddMembers.get(j)
                            .getMemberCID()));
                }
                list.size();
                // The remaining ids are re-encoded with the same codec that parseSegments reads,
                // and written back as the group's member id string.
                String newMembers = LengthPrefixCodec.joinSegments(list);
                GroupDbHelper.setMemberIds(context, ChanceApplication.getLoginId(),
                        group.getC_Group_GroupID(), newMembers);
                // The notice lists the group's member names joined by the division string, so the
                // group must carry at least one member because index 0 is always read. For
                // example, names A, B and C give A, then the separator, B, the separator, C.
                String memberNames = "";
                if (toAddMembers.size() > 1) {
                    memberNames = toAddMembers.get(0).getMemberName();
                    for (int i = 1; i < toAddMembers.size(); i++) {
                        memberNames += context.getResources().getString(
                                R.string.division)
                                + toAddMembers.get(i).getMemberName();
                    }
                } else {
                    memberNames = toAddMembers.get(0).getMemberName();
                }
                // Built only from string resources around the quoted member names, so the wording
                // follows the current locale.
                String message = context.getResources().getString(
                        R.string.division_flag)
                        + context.getResources().getString(R.string.invited_text)
                        + context.getResources().getString(R.string.quote_left)
                        + memberNames
                        + context.getResources().getString(R.string.quote_right)
                        + context.getResources().getString(R.string.really_join_text);
                // Type 4, group flag 1 and send flag 2 mark this as a locally generated group
                // notice rather than a sent chat message; it is saved under the current user.
                MessageEntity messageEntity = new MessageEntity();
                messageEntity.setChatID(group.getC_Group_GroupID());
                messageEntity.setChatName(group.getC_Group_Name());
                messageEntity.setText(message);
                messageEntity.setType(4);
                messageEntity.setDate(String.valueOf(System
                        .currentTimeMillis()));
                messageEntity.setFromID(owner.userId);
                messageEntity.setToID("");
                messageEntity.setGroupFlag(1);
                messageEntity.setGroupFrom(owner.groupFromWhere);
                messageEntity.setSendFlag(2);
                MessageDao.saveMessage(messageEntity, owner.userId,
                        GroupManagerActivity.getActivity(owner),
                        1);
                // Message 21 carries the notice to an open group chat screen so it appears without
                // a reload.
                if (GroupChatActivity.activeHandler != null) {
                    GroupChatActivity.activeHandler.obtainMessage(21, messageEntity)
                            .sendToTarget();
                }
                // Starts a fresh LoadGroupStateTask bound to the enclosing activity so memberList
                // picks up the new members.
                CommonUtils.executeTask(owner.new LoadGroupStateTask(
                        GroupManagerActivity.getActivity(owner)));
                DrawableLoader addmemberloader = DrawableLoader.getInstance();
                addmemberloader.executor
                        .submit(new GroupAvatarTask(addmemberloader, String
                                .valueOf(group.getC_Group_GroupID()), context));
                if (GroupChatActivity.activeHandler != null) {
                    GroupChatActivity.activeHandler.obtainMessage(13).sendToTarget();
                }
                if (!MsgFragment.isInForeground()
                        && MsgFragment.sharedHandler != null) {
                    MsgFragment.sharedHandler.obtainMessage(163).sendToTarget();
                }
                DrawableLoader at = DrawableLoader.getInstance();
                at.executor.submit(new GroupAvatarTask(at, String.valueOf(group
                        .getC_Group_GroupID()), context));
            } else {
                CustomToast.makeToast(context, R.string.fail_operate_text,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Renames the group on the server; on success it updates the name on screen and in the local
     * row, then records a rename notice in the chat.
     */
    public final class RenameGroupTask extends AsyncTask<Void, Void, Boolean> {

        private GroupManagerActivity context, owner;
        private GroupMemberMode member;
        private GroupMode group;
        private Dialog progressDialog;

        public RenameGroupTask(GroupManagerActivity context,
                GroupMode group, GroupMemberMode member) {
            // The group passed in must already carry the new name, since success shows, stores and
            // quotes group.getC_Group_Name().
            super();
            this.owner = GroupManagerActivity.this;
            this.context = context;
            progressDialog = LoadingDialogs.DialogFactory.createLoadingDialog(
                    context, context.getResources().getString(
                            R.string.rename_group_progress));
            this.group = group;
            this.member = member;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return executeRename();
        }

        /**
         * Any exception or null response becomes false.
         */
        private Boolean executeRename() {
            boolean result = false;
            try {
                result = ChanceApplication.getAccountInfo().renameGroup(
                        group, member).isOperSuc();
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On failure only a toast appears; the shown and stored names keep their old values.
            if (result) {
                CustomToast.makeToast(context, R.string.rename_success_text,
                        Toast.LENGTH_SHORT).show();
                owner.groupNameText.setText(group.getC_Group_Name());
                GroupDbHelper.setGroupName(
                        GroupManagerActivity.getActivity(owner), ChanceApplication.getLoginId(),
                        group.getC_Group_GroupID(), group.getC_Group_Name());
                // The notice is the division flag, the rename text and the new name in quotes, all
                // but the name taken from string resources.
                String message = context.getResources().getString(
                        R.string.division_flag)
                        + owner.getResources().getString(
                                R.string.rename_group_notice)
                        + owner.getResources().getString(R.string.quote_left)
                        + group.getC_Group_Name()
                        + owner.getResources().getString(R.string.quote_right);
                MessageEntity messageEntity = new MessageEntity();
                messageEntity.setChatID(group.getC_Group_GroupID());
                messageEntity.setChatName(group.getC_Group_Name());
                messageEntity.setText(message);
                messageEntity.setType(4);
                messageEntity.setDate(String.valueOf(System
                        .currentTimeMillis()));
                messageEntity.setFromID(owner.userId);
                messageEntity.setToID("");
                messageEntity.setGroupFlag(1);
                messageEntity.setGroupFrom(owner.groupFromWhere);
                // Same fields as the add-members notice except send flag 3; it is saved and sent
                // to an open chat screen with message 21.
                messageEntity.setSendFlag(3);
                MessageDao.saveMessage(messageEntity, owner.userId,
                        GroupManagerActivity.getActivity(owner), 1);
                if (GroupChatActivity.activeHandler != null) {
                    GroupChatActivity.activeHandler.obtainMessage(21, messageEntity)
                            .sendToTarget();
                }
            } else {
                CustomToast.makeToast(context, R.string.request_fail_text,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the push state for (ownerId, groupId) from the server when the screen opens and
     * syncs it into pushCheckBox and the local mute flag. The local write is keyed by userId, as
     * the screen reads it.
     */
    final class SetMuteTask extends AsyncTask<Void, Void, Integer> {

        private GroupManagerActivity context, owner;
        private int ownerId;
        private int groupId;

        public SetMuteTask(GroupManagerActivity context, int ownerId,
                int groupId) {
            super();
            this.owner = GroupManagerActivity.this;
            this.context = context;
            this.ownerId = ownerId;
            this.groupId = groupId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return executeSetMute();
        }

        /**
         * Only RemoteException is caught; in that case the result stays -1.
         */
        private Integer executeSetMute() {
            int result = -1;
            try {
                result = ChanceApplication.getAccountInfo().getGroupPushState(
                        ownerId, groupId);
            } catch (RemoteException e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // -1 unchecks the box but leaves the stored flag untouched. 0 and 1 write the flag
            // under userId and set the box. Any other value changes nothing, so the box keeps the
            // state onCreate gave it.
            switch (result) {
            case -1:
                owner.pushCheckBox.setChecked(false);
                break;
            case 0:
                GroupDbHelper.setMuted(context, owner.userId, groupId, 0);
                owner.pushCheckBox.setChecked(false);
                break;
            case 1:
                GroupDbHelper.setMuted(context, owner.userId, groupId, 1);
                owner.pushCheckBox.setChecked(true);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Asks the server to flip push for this group; on success it flips the push box and stores the
     * matching mute flag.
     */
    final class ToggleFlagTask extends AsyncTask<Void, Void, Boolean> {

        private GroupManagerActivity context, owner;
        private boolean flag;

        public ToggleFlagTask(GroupManagerActivity context, boolean flag) {
            super();
            this.owner = GroupManagerActivity.this;
            this.context = context;
            this.flag = flag;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return executeToggle();
        }

        /**
         * Re-reads the group row from the local table instead of using the activity's group field,
         * then requests the opposite of the box state it was given.
         */
        private Boolean executeToggle() {
            boolean result = false;
            try {
                GroupMode group = GroupDbHelper.getGroup(GroupManagerActivity.getActivity(owner),
                        owner.userId, GroupManagerActivity.getGroupId(owner));
                result = ChanceApplication.getAccountInfo()
                            .setGroupPush(group, !flag).isOperSuc();
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                CustomToast.makeToast(GroupManagerActivity.getActivity(owner),
                        R.string.finish_operate_text, Toast.LENGTH_SHORT)
                        .show();
                // flag true, a checked box, sends push false, clears the box and stores mode 0;
                // flag false sends true, checks the box and stores 1.
                owner.pushCheckBox.setChecked(!flag);
                int mode = flag == true ? 0 : 1;
                GroupDbHelper.setMuted(context, owner.userId,
                        GroupManagerActivity.getGroupId(owner), mode);
            } else {
                CustomToast.makeToast(GroupManagerActivity.getActivity(owner),
                        R.string.fail_operate_text, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Turns group notification on for mode 1 or off for any other mode on the server, then stores
     * the mode locally and updates notifyCheckBox.
     */
    final class SetNotifyTask extends AsyncTask<Void, Void, Boolean> {

        private GroupManagerActivity context, owner;
        private int mode;
        private GroupMode group;
        private Dialog dialog;

        public SetNotifyTask(GroupManagerActivity context, GroupMode group,
                int mode) {
            super();
            this.owner = GroupManagerActivity.this;
            this.context = context;
            this.group = group;
            this.mode = mode;
            // The loading dialog is made cancelable in onPreExecute, so the user can dismiss it
            // while the request continues.
            dialog = LoadingDialogs.DialogFactory.createLoadingDialog(context, context
                    .getResources().getString(R.string.loading_chat_audio));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (dialog != null) {
                dialog.setCancelable(true);
                dialog.show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return executeSetNotify();
        }

        /**
         * Like ToggleFlagTask, it re-reads the group row by user and group id rather than using
         * the group passed to the constructor.
         */
        private Boolean executeSetNotify() {
            boolean result = false;
            try {
                GroupMode group = GroupDbHelper.getGroup(GroupManagerActivity.getActivity(owner),
                        owner.userId, GroupManagerActivity.getGroupId(owner));
                result = (mode == 1 ? ChanceApplication.getAccountInfo().setGroupNotifyOn(group)
                        : ChanceApplication.getAccountInfo().setGroupNotifyOff(group)).isOperSuc();
            } catch (Exception e) {

            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result) {
                CustomToast.makeToast(GroupManagerActivity.getActivity(owner),
                        R.string.finish_operate_text, Toast.LENGTH_SHORT)
                        .show();
                // store the new mode in the local group row
                String where = "field0=" + owner.userId + " and field1="
                        + GroupManagerActivity.getGroupId(owner);
                // Rows match on field0 equal to the user id and field1 equal to the group id, for
                // example field0=42 and field1=7, and get field9 set to the requested mode.
                ContentValues values = new ContentValues();
                values.put("field9", Integer.valueOf(mode));
                context.getContentResolver().update(DiaryCommentUris.uri16,
                        values, where, null);
            } else {
                CustomToast.makeToast(GroupManagerActivity.getActivity(owner),
                        R.string.fail_operate_text, Toast.LENGTH_SHORT).show();
            }
            // Runs only on success, so the box shows the requested mode once the server applied
            // it.
            if (result) {
                switch (mode) {
                case 0:
                    owner.notifyCheckBox.setChecked(false);
                    break;
                case 1:
                    owner.notifyCheckBox.setChecked(true);
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Runs at screen start and after members are added. In the background it reads the local admin
     * flag and builds the member list, then on the main thread stores both into memberList and
     * notifyCheckBox.
     */
    final class LoadGroupStateTask extends
            AsyncTask<Void, Void, List<NeighborInfo>> {

        public LoadGroupStateTask(GroupManagerActivity context) {
            this.owner = GroupManagerActivity.this;
            this.context = context;
        }

        private GroupManagerActivity context, owner;
        private boolean checked;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<NeighborInfo> doInBackground(Void... params) {
            // Read here, off the main thread, and kept in checked until onPostExecute applies it.
            checked = GroupDbHelper.isAdmin(context,
                    owner.userId, GroupManagerActivity.getGroupId(owner));
            return owner.loadGroupMembers();
        }

        @Override
        protected void onPostExecute(List<NeighborInfo> result) {
            // Replaces the whole list, so a later add-member tap passes these members to the next
            // screen.
            memberList = result;
            notifyCheckBox.setChecked(checked);
        }
    }
}
