package com.ralnevio.ui.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.platform.mode.GroupOperResultMode;
import com.ralnevio.ui.R;
import com.ralnevio.ui.chat.ChatJobs;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import backend.Account;
import backend.Backend;
import unnamed.ActionSheet;
import unnamed.GroupDbHelper;
import unnamed.GroupMsgThread;
import unnamed.InputDialog;

/**
 * Group chat from the app's start: alice makes a group with her friend bob (the
 * relation tab's menu, GroupSelectPeople), which opens its chat, and writes in it; bob, logged in
 * on the client, opens the group from his group list (MyGroupChatActivity, its info, its chat)
 * and reads it there.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    private Account alice;
    private Account bob;
    private Activity tabs;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", null, AppRunner.md5("secret"));
        bob = backend.addAccount("bob", "bob@example.com", null, AppRunner.md5("hunter2"));
        ChatJobs.resetClient(backend);
        AppRunner.saveUser(alice.uid, AppRunner.md5("secret"), true);
        tabs = new AppRunner().start();
        ChatJobs.login(alice, "secret");
    }

    @After
    public void tearDown() {
        ChatJobs.stop(backend);
    }

    @Test
    public void groupMadeWithAFriendIsReadFromTheOthersGroupList() throws Exception {
        // bob is alice's friend on this device, as the friend sync keeps him
        ContentValues friend = new ContentValues();
        friend.put("field1", alice.uid);
        friend.put("field2", bob.uid);
        app.getContentResolver().insert(Uri.parse("content://com.ralnevio.provider/C_Friend"), friend);
        ContentValues brief = new ContentValues();
        brief.put("field1", bob.uid);
        brief.put("field10", "bob");
        app.getContentResolver().insert(Uri.parse("content://com.ralnevio.provider/C_Brief"), brief);

        GroupSelectPeople select = (GroupSelectPeople) menuItem(1);
        assertTrue(AppRunner.waitFor(10, 0, () -> select.adapter.getCount() == 1));
        select.findViewById(R.id.gno_confirm_btn).performClick();
        AppRunner.idle(); // nobody chosen yet
        assertEquals(select.getString(R.string.create_group_member_least), AppRunner.toast());
        select.adapter.getView(0, null, select.listView).findViewById(R.id.ps_item_check).performClick();
        select.findViewById(R.id.gno_confirm_btn).performClick();
        InputDialog name = (InputDialog) ShadowDialog.getLatestDialog();
        name.inputView.setText("walkers");
        name.confirmButton.performClick();
        assertTrue(AppRunner.waitFor(10, 0, select::isFinishing));
        GroupChatActivity chat = (GroupChatActivity) open(shadowOf(select).getNextStartedActivity());
        ((EditText) chat.findViewById(R.id.message_input)).setText("hi all");
        chat.findViewById(R.id.message_send).performClick();
        assertTrue(AppRunner.waitFor(10, 0, () -> AppRunner.visibleTexts(chat).contains("hi all")));

        // bob logs in; as the login screen (LoginTask) then does, his group messages kept while
        // he was offline are fetched
        AppRunner.saveUser(bob.uid, AppRunner.md5("hunter2"), false);
        ChatJobs.login(bob, "hunter2");
        new GroupMsgThread(app).start();
        assertTrue(AppRunner.waitFor(10, 0, () -> GroupDbHelper.hasGroup(app, bob.uid, GroupChatActivity.getGroupId(chat))));
        MyGroupChatActivity groups = (MyGroupChatActivity) menuItem(0);
        ListView list = (ListView) groups.findViewById(R.id.group_chat_list);
        assertTrue(AppRunner.waitFor(10, 0, () -> list.getAdapter().getCount() == 1));
        list.getAdapter().getView(0, null, list).performClick();
        GroupInfoActivity info = (GroupInfoActivity) open(shadowOf(groups).getNextStartedActivity());
        info.findViewById(R.id.start_chat).performClick();
        GroupChatActivity his = (GroupChatActivity) open(shadowOf(info).getNextStartedActivity());
        assertTrue(AppRunner.waitFor(10, 0, () -> AppRunner.visibleTexts(his).contains("hi all")));
    }

    @Test
    public void memberCannotRenameTheOwnersGroup() throws Exception {
        GroupMode group = new GroupMode();
        group.setC_Group_Name("walkers");
        GroupMemberMode m = new GroupMemberMode();
        m.setMemberCID(bob.uid);
        ArrayList<GroupMemberMode> members = new ArrayList<GroupMemberMode>();
        members.add(m);
        group.setC_Group_Members(members);
        GroupOperResultMode made = ChanceApplication.getAccountInfo().submitGroup(group);
        ChatJobs.login(bob, "hunter2");
        // bob, away when alice made the group, is told of it at his next login
        assertTrue(AppRunner.waitFor(10, 0, () -> GroupDbHelper.hasGroup(app, bob.uid, made.getGroupID())));

        group.setC_Group_Name("bob's now");
        group.setC_Group_GroupID(made.getGroupID());
        group.setC_Group_OwnerCID(alice.uid);
        GroupOperResultMode result = ChanceApplication.getAccountInfo().renameGroup(group, null);
        assertFalse(result.isOperSuc());
        assertEquals("walkers", ((GroupMode) ChanceApplication.getAccountInfo().listAll().get(0)).getC_Group_Name());
    }

    @Test
    public void friendCheckedInTheMemberPickerJoinsTheGroupOnConfirm() throws Exception {
        Account carol = backend.addAccount("carol", "carol@example.com", null, AppRunner.md5("secret3"));
        befriend(bob, "bob");
        befriend(carol, "carol");
        GroupSelectPeople select = (GroupSelectPeople) menuItem(1);
        assertTrue(AppRunner.waitFor(10, 0, () -> select.adapter.getCount() == 2));
        select.adapter.getView(row(GroupSelectPeople.getPeople(select), bob), null, select.listView)
                .findViewById(R.id.ps_item_check).performClick();
        select.findViewById(R.id.gno_confirm_btn).performClick();
        InputDialog name = (InputDialog) ShadowDialog.getLatestDialog();
        name.inputView.setText("walkers");
        name.confirmButton.performClick();
        assertTrue(AppRunner.waitFor(10, 0, select::isFinishing));
        GroupChatActivity chat = (GroupChatActivity) open(shadowOf(select).getNextStartedActivity());

        // the chat's more menu: its second item, the group's management, where members are added
        chat.findViewById(R.id.bottom_image_friends).performClick();
        ((ActionSheet) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 1, 1);
        Activity manager = open(shadowOf(chat).getNextStartedActivity());
        manager.findViewById(R.id.activity_manager_add_member).performClick();
        GroupMemberAddActivity picker = (GroupMemberAddActivity) open(shadowOf(manager).getNextStartedActivity());
        assertTrue(AppRunner.waitFor(10, 0, () -> row(GroupMemberAddActivity.getMembers(picker), carol) >= 0));
        picker.adapter.getView(row(GroupMemberAddActivity.getMembers(picker), carol), null, picker.listView)
                .findViewById(R.id.checkbox).performClick();
        picker.findViewById(R.id.sure_btn).performClick();
        assertTrue(AppRunner.waitFor(10, 0, picker::isFinishing));
        int groupId = GroupChatActivity.getGroupId(chat);
        assertTrue(ChanceApplication.getAccountInfo().getListByPair(alice.uid, groupId).stream()
                .anyMatch(m -> m.getMemberCID() == carol.uid));
    }

    /** The account as alice's friend on this device, as the friend sync keeps it. */
    private void befriend(Account friend, String nickName) {
        ContentValues row = new ContentValues();
        row.put("field1", alice.uid);
        row.put("field2", friend.uid);
        app.getContentResolver().insert(Uri.parse("content://com.ralnevio.provider/C_Friend"), row);
        ContentValues brief = new ContentValues();
        brief.put("field1", friend.uid);
        brief.put("field10", nickName);
        app.getContentResolver().insert(Uri.parse("content://com.ralnevio.provider/C_Brief"), brief);
    }

    /** The position of the account among a picker's people, or -1. */
    private static int row(java.util.List<?> people, Account a) {
        for (int i = 0; i < people.size(); i++) {
            if (((unnamed.UserProfileBean) people.get(i)).genderCode == a.uid) {
                return i;
            }
        }
        return -1;
    }

    /** The relation tab's menu (its title bar's right button): the screen that its item opens. */
    private Activity menuItem(int position) throws Exception {
        tabs.findViewById(R.id.home_tab_relation).performClick();
        AppRunner.idle();
        tabs.findViewById(R.id.title_bar_right_item_btn).performClick();
        ((ActionSheet) ShadowDialog.getLatestDialog()).listView.performItemClick(null, position, position);
        return open(shadowOf(tabs).getNextStartedActivity());
    }

    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }
}
