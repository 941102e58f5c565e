package com.ralnevio.ui.team;

import static com.ralnevio.ui.team.TeamKit.open;
import static com.ralnevio.ui.team.TeamKit.shows;
import static com.ralnevio.ui.team.TeamKit.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.TmCnlCmtMode;
import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmCnlOpMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.message.TeamMsgEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import backend.Backend;

import unnamed.DiaryCommentUris;
import unnamed.ListChoiceDialog;
import unnamed.MessageStore2;

/**
 * The team jobs, from the app's start against the backend stand-in; alice owns the
 * team "Walkers", bob is the second account where a job takes two.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

    private TeamKit kit;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        kit = new TeamKit();
        home = kit.start();
    }

    @After
    public void tearDown() throws Exception {
        kit.stop();
    }

    private static Intent teamExtra(String key, int teamId) {
        return new Intent().putExtra(key, teamId);
    }

    /** A topic in the team, as CreateTopicActivity's upload task fills it. */
    private static TmCnlMode createTopic(TmMode team, String name) throws Exception {
        TmCnlMode topic = new TmCnlMode();
        topic.setOwnCID(ChanceApplication.getLoginId());
        topic.setOwnName(ChanceApplication.getLoginId() == team.getOwnCID() ? "alice" : "bob");
        topic.setTmID(team.getTmID());
        topic.setTmName(team.getTmName());
        topic.setTcName(name);
        topic.setTcDesc("Along the river");
        topic.setmRole(1);
        com.ralnevio.platform.mode.TmCnlOpRtMode created = ChanceApplication.getAccountInfo().createTopic(topic, null);
        assertTrue(created.isOpSuc());
        topic.setTcID(created.getRtID());
        return topic;
    }

    /** Alice adds bob to her team, with the call that InviteMemberActivity makes. */
    private void bobJoins(TmMode team) throws Exception {
        TmMemMode by = new TmMemMode();
        by.setmCId(kit.alice.uid);
        TmMemMode joining = new TmMemMode();
        joining.setmCId(kit.bob.uid);
        joining.setmName("bob");
        ArrayList<TmMemMode> invited = new ArrayList<TmMemMode>();
        invited.add(joining);
        assertTrue(ChanceApplication.getAccountInfo().addTeamMember(team, invited, by, "拉人入小组").isOperSuc());
    }

    /** The notice reaches the user (a row in its table), who then opens the notices and sees it. */
    private void noticeShown(Uri rows, String text) throws Exception {
        assertTrue(AppRunner.waitFor(10, 0, () -> {
            try (android.database.Cursor c = home.getContentResolver().query(rows, null, null, null, null)) {
                return c.getCount() > 0;
            }
        }));
        TmTcNoticeActivity notices = open(TmTcNoticeActivity.class, new Intent());
        assertTrue(AppRunner.describe(notices), AppRunner.waitFor(10, 0, () -> AppRunner.visibleTexts(notices).stream()
                .anyMatch(t -> t.startsWith(text))));
    }

    /** Bob's comment on alice's topic reaches her, as the backend sends its notice to the topic's owner. */
    private void commentArrives(TmCnlMode topic, int cmtId, String text) {
        TmCnlCmtMode cmt = new TmCnlCmtMode();
        cmt.setCmtID(cmtId);
        cmt.setCmtCID(kit.bob.uid);
        cmt.setCmtName("bob");
        cmt.setCmtCnt(text);
        cmt.setCmtTime(System.currentTimeMillis());
        cmt.setTmID(topic.getTmID());
        cmt.setTmName(topic.getTmName());
        cmt.setTcID(topic.getTcID());
        cmt.setTcName(topic.getTcName());
        cmt.setTcOwnCID(kit.alice.uid);
        TmCnlOpMode op = new TmCnlOpMode();
        op.setOpFlag(8);
        op.setTmCnlCmtMode(cmt);
        com.fasterxml.jackson.databind.node.ObjectNode notice = Backend.packet("TmCnlOpNtRsp", 0x1001107);
        notice.set("c1", new com.fasterxml.jackson.databind.ObjectMapper().valueToTree(op));
        assertTrue(kit.backend.push(kit.alice.uid, notice));
    }

    @Test
    public void createTeamWithoutNameIsRefused() throws Exception {
        CreateTeamActivity create = open(CreateTeamActivity.class, new Intent());
        ((EditText) create.findViewById(R.id.create_team_desc_edit)).setText("We walk on Sundays");
        create.findViewById(R.id.create_team_submit_btn).performClick();
        toasted("\u5c0f\u7ec4\u540d\u79f0\u672a\u586b\u5199");
        assertTrue(!create.isFinishing());
    }

    @Test
    public void createTeamWithALogo() throws Exception {
        CreateTeamActivity create = open(CreateTeamActivity.class, new Intent());
        ((EditText) create.findViewById(R.id.create_team_name_edit)).setText("Walkers");
        ((EditText) create.findViewById(R.id.create_team_desc_edit)).setText("We walk on Sundays");
        create.findViewById(R.id.create_team_submit_btn).performClick(); // no logo yet
        toasted("未添加小组头像");
        // the logo: picked from the photos, then cropped into the avatar folder
        create.findViewById(R.id.create_team_avatar).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        ArrayList<unnamed.ImageItem> photos = new ArrayList<unnamed.ImageItem>();
        photos.add(new unnamed.ImageItem());
        photos.get(0).path = "/sdcard/DCIM/walk.png";
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        Intent crop = shadowOf(create).getNextStartedActivity();
        new java.io.File(unnamed.AppConstants.avatarDir).mkdirs();
        java.nio.file.Files.write(new java.io.File(unnamed.AppConstants.avatarDir + "walk.png").toPath(), new byte[] {1, 2, 3});
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("key", "walk.png"));
        create.findViewById(R.id.create_team_submit_btn).performClick();
        toasted("上传成功，请等待审核");
        assertTrue(create.isFinishing());
        TmMode team = (TmMode) ChanceApplication.getAccountInfo().getTeamList(kit.alice.uid).get(0);
        assertEquals("Walkers", team.getTmName());
        assertTrue(team.getTmIcon(), kit.backend.pictures.pictures.containsKey("avatarImgBucket/" + team.getTmIcon()));
    }

    @Test
    public void myTeamsShowsTheTeamCreated() throws Exception {
        kit.createTeam("Walkers");
        MyTeamActivity mine = open(MyTeamActivity.class, new Intent());
        assertTrue(AppRunner.describe(mine), shows(mine, "Walkers"));
    }

    @Test
    public void teamInfoShowsTheTeamToItsOwner() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        TeamInfoActivity info = open(TeamInfoActivity.class, teamExtra(TeamInfoActivity.teamIdKey, team.getTmID()));
        assertTrue(AppRunner.describe(info), shows(info, "We walk on Sundays"));
        assertTrue(AppRunner.visibleTexts(info).contains("Walkers"));
        assertTrue(AppRunner.visibleTexts(info).contains("进入聊天")); // the owner enters the chat
    }

    @Test
    public void createTopicInTheTeam() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        CreateTopicActivity create = open(CreateTopicActivity.class, new Intent().putExtra("_team_info_key", team));
        ((EditText) create.findViewById(R.id.createtopic_name_edt)).setText("Sunday route");
        ((EditText) create.findViewById(R.id.createtopic_desc_edt)).setText("Along the river");
        create.findViewById(R.id.createtopic_publish_btn).performClick();
        assertTrue(AppRunner.waitFor(10, 0, create::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    /** The team's topics in the menu's orders: the newest (all, newest first), mine (those I own or joined). */
    @Test
    public void teamChatListsTheTeamsTopics() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        bobJoins(team);
        createTopic(team, "Sunday route");
        kit.switchTo(kit.bob, "hunter2");
        createTopic(team, "Monday route");
        TeamChatActivity chat = open(TeamChatActivity.class, teamExtra(TeamChatActivity.TEAM_ID_KEY, team.getTmID()));
        // the newest topic on top, with its member count (its owner, of 100)
        assertTrue(AppRunner.describe(chat), shows(chat, "\u8bdd\u9898" + chat.getString(R.string.text_body_separator) + "Monday route(1/100)") && chat.getTeam() != null);
        assertTrue(AppRunner.visibleTexts(chat).contains("Along the river"));
        java.util.concurrent.Callable<String> listed = () -> chat.getTopics().stream()
                .map(TmCnlMode::getTcName).collect(java.util.stream.Collectors.joining(", "));
        assertEquals("Monday route, Sunday route", listed.call());

        chat.findViewById(2131624407).performClick(); // the menu: my topics
        ((ListChoiceDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 1, 1);
        AppRunner.waitFor(10, 0, () -> listed.call().equals("Monday route"));
        assertEquals("Monday route", listed.call());
        chat.findViewById(2131624407).performClick(); // the newest topics again
        ((ListChoiceDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 0, 0);
        AppRunner.waitFor(10, 0, () -> listed.call().equals("Monday route, Sunday route"));
        assertEquals("Monday route, Sunday route", listed.call());
    }

    @Test
    public void memberListCountsTheOwner() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        MemberListActivity list = open(MemberListActivity.class, teamExtra("_team_num", team.getTmID()));
        String count = "\u5c0f\u7ec4\u6210\u5458" + list.getString(R.string.tm_total_number) + "1/";
        assertTrue(AppRunner.describe(list), AppRunner.waitFor(10, 0, () -> AppRunner.visibleTexts(list).stream().anyMatch(t -> t.startsWith(count))));
    }

    @Test
    public void memberMenuOpenWhenTheScreenTurnsStillWorks() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        bobJoins(team);
        kit.switchTo(kit.bob, "hunter2");
        MyTeamActivity mine = open(MyTeamActivity.class, new Intent());
        assertTrue(AppRunner.describe(mine), shows(mine, "Walkers"));
        ActivityController<MemberListActivity> screen = Robolectric.buildActivity(MemberListActivity.class,
                teamExtra("_team_num", team.getTmID()).setClass(home, MemberListActivity.class)).setup();
        GridView members = (GridView) screen.get().findViewById(R.id.member_grid);
        assertTrue(AppRunner.waitFor(10, 0, () -> members.getAdapter().getCount() == 2));
        members.getAdapter().getView(0, null, members).findViewById(R.id.member_avatar).performLongClick(); // alice
        AppRunner.idle();
        screen.recreate(); // the screen turns with bob's menu open
        GridView reloaded = (GridView) screen.get().findViewById(R.id.member_grid);
        assertTrue(AppRunner.waitFor(10, 0, () -> reloaded.getAdapter().getCount() == 2));
        ManageTeamOptionDialog menu = (ManageTeamOptionDialog) screen.get().getSupportFragmentManager()
                .findFragmentByTag("ManageTeamOptionDialog");
        assertEquals(View.GONE, menu.getView().findViewById(R.id.manage_remove).getVisibility()); // still a member's menu
        menu.getView().findViewById(R.id.manage_chat_divider).performClick();
        Intent chat = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(kit.alice.uid, chat.getBundleExtra("notification").getInt("RecvID"));
    }

    @Test
    public void invitedFriendSeesTheTeam() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        // bob is alice's friend on this device, as the friend sync keeps him
        ContentValues friend = new ContentValues();
        friend.put("field1", kit.alice.uid);
        friend.put("field2", kit.bob.uid);
        home.getContentResolver().insert(Uri.parse("content://com.ralnevio.provider/C_Friend"), friend);
        ContentValues brief = new ContentValues();
        brief.put("field1", kit.bob.uid);
        brief.put("field10", "bob");
        home.getContentResolver().insert(Uri.parse("content://com.ralnevio.provider/C_Brief"), brief);

        InviteMemberActivity invite = open(InviteMemberActivity.class, new Intent().putExtra("_team_info", team));
        ListView friends = (ListView) invite.findViewById(R.id.contactList);
        assertTrue(AppRunner.waitFor(10, 0, () -> friends.getAdapter().getCount() == 1));
        invite.findViewById(R.id.btn_titlebar_left).performClick(); // nobody chosen yet
        toasted(invite.getString(2131165865));
        friends.getAdapter().getView(0, null, friends).findViewById(R.id.contact_check).performClick();
        invite.findViewById(R.id.btn_titlebar_left).performClick();
        toasted(invite.getString(R.string.the_member_succend_add_team));

        kit.switchTo(kit.bob, "hunter2");
        MyTeamActivity mine = open(MyTeamActivity.class, new Intent());
        assertTrue(AppRunner.describe(mine), shows(mine, "Walkers"));
    }

    @Test
    public void sideBarLetterJumpsToTheFriendsUnderIt() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        // two friends: "amy" sorts under A, "7up" (no letter) under # at the list's end
        int[] uids = {kit.bob.uid, kit.bob.uid + 1000};
        String[] names = {"amy", "7up"};
        for (int i = 0; i < uids.length; i++) {
            ContentValues friend = new ContentValues();
            friend.put("field1", kit.alice.uid);
            friend.put("field2", uids[i]);
            home.getContentResolver().insert(Uri.parse("content://com.ralnevio.provider/C_Friend"), friend);
            ContentValues brief = new ContentValues();
            brief.put("field1", uids[i]);
            brief.put("field10", names[i]);
            home.getContentResolver().insert(Uri.parse("content://com.ralnevio.provider/C_Brief"), brief);
        }
        InviteMemberActivity invite = open(InviteMemberActivity.class, new Intent().putExtra("_team_info", team));
        ListView friends = (ListView) invite.findViewById(R.id.contactList);
        assertTrue(AppRunner.waitFor(10, 0, () -> friends.getAdapter().getCount() == 2));
        // the user touches "#", the side bar's last letter
        View bar = invite.findViewById(R.id.side_bar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() - 1, 0));
        assertEquals(1, friends.getSelectedItemPosition());
    }

    @Test
    public void ownerMakesAMemberManager() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        bobJoins(team);
        AddManagerActivity managers = open(AddManagerActivity.class, new Intent().putExtra("_team_info", team));
        ListView members = (ListView) managers.findViewById(R.id.list_add_manager);
        assertTrue(AppRunner.waitFor(10, 0, () -> members.getAdapter().getCount() == 1)); // bob; the owner is left out
        managers.findViewById(R.id.iv_manager_save_btn).performClick(); // nobody chosen yet
        toasted(managers.getString(R.string.socail_list_hint));
        members.getAdapter().getView(0, null, members).findViewById(R.id.cb_add_manager).performClick();
        managers.findViewById(R.id.iv_manager_save_btn).performClick();
        toasted("设置成功");
        assertEquals(kit.bob.uid, ((TmMemMode) ChanceApplication.getAccountInfo().getCandidates(team.getTmID()).get(0)).getmCId());
    }

    @Test
    public void joinRequestAgreedInHandleAuth() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        TmCnlMode topic = createTopic(team, "Sunday route");
        kit.switchTo(kit.bob, "hunter2");
        // outside the team, opening a topic's comments joins it: refused, and not as a full topic
        CommentTopicActivity comments = open(CommentTopicActivity.class, new Intent()
                .putExtra("_team_id", team.getTmID()).putExtra("_team_name", "Walkers")
                .putExtra("_tc_id", topic.getTcID()).putExtra("_tc_name", "Sunday route"));
        toasted(comments.getString(R.string.attention_error));
        TeamInfoActivity info = open(TeamInfoActivity.class, teamExtra(TeamInfoActivity.teamIdKey, team.getTmID()));
        assertTrue(AppRunner.describe(info), shows(info, "We walk on Sundays"));
        info.findViewById(R.id.buttonEnterTeam).performClick();
        toasted("发送成功，等待通过");
        info.findViewById(R.id.buttonEnterTeam).performClick(); // once more: already sent
        toasted("请求已经发送，请等待通过");

        kit.switchTo(kit.alice, "secret");
        assertTrue(AppRunner.waitFor(10, 0, () -> MessageStore2.loadMessages(home, kit.alice.uid).size() == 1));
        HandleAuthActivity auth = open(HandleAuthActivity.class, new Intent());
        ListView notices = (ListView) auth.findViewById(R.id.lv_notice_list);
        notices.getAdapter().getView(0, null, notices).findViewById(R.id.btn_accept).performClick();
        assertTrue(AppRunner.waitFor(10, 0, () -> ChanceApplication.getAccountInfo().fetchTeamMembers(team.getTmID()).size() == 2));
        // agreed: marked once the reply is back on the screen
        assertTrue(AppRunner.waitFor(10, 0, () -> MessageStore2.loadMessages(home, kit.alice.uid).get(0).isRead));
    }

    @Test
    public void joinRequestDeletedInHandleAuthIsTheOnePressed() throws Exception {
        bobAsksToJoinTwoOfAlicesTeams();
        HandleAuthActivity auth = open(HandleAuthActivity.class, new Intent());
        ListView notices = (ListView) auth.findViewById(R.id.lv_notice_list);
        int kept = HandleAuthActivity.getAdapter(auth).data.get(0).tmId;
        notices.getChildAt(1).performLongClick();
        ((ListChoiceDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 0, 0);
        assertEquals(1, MessageStore2.loadMessages(home, kit.alice.uid).size());
        assertEquals(kept, MessageStore2.loadMessages(home, kit.alice.uid).get(0).tmId);
    }

    /** Bob asks to join two of alice's teams; she deletes the second request in the team notices' third tab: that one goes. */
    @Test
    public void joinRequestDeletedInTheTeamNoticesIsTheOnePressed() throws Exception {
        bobAsksToJoinTwoOfAlicesTeams();
        TmTcNoticeActivity notices = open(TmTcNoticeActivity.class, new Intent()); // a request's notice opens the third tab
        TcTmNoticeFragment tab = (TcTmNoticeFragment) notices.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TcTmNoticeFragment).findFirst().get();
        TcTmNoticeFragment.NoticeAdapter rows = TcTmNoticeFragment.getAdapter(tab);
        assertTrue(AppRunner.waitFor(10, 0, () -> rows.getCount() == 2));
        int kept = TcTmNoticeFragment.NoticeAdapter.getItems(rows).get(0).tmId;
        View second = rows.getView(1, null, (ListView) tab.getView().findViewById(R.id.xiaozufukat_lsvlistviewshuxing));
        shadowOf(second).getOnLongClickListener().onLongClick(second); // the second request long-pressed
        ((ListChoiceDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 0, 0);
        assertEquals(1, MessageStore2.loadMessages(home, kit.alice.uid).size());
        assertEquals(kept, MessageStore2.loadMessages(home, kit.alice.uid).get(0).tmId);
    }

    @Test
    public void editTheTeamsDescriptionAndBoard() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        EditTeamActivity edit = open(EditTeamActivity.class, new Intent().putExtra("_team_info_key", team));
        edit.findViewById(2131624457).performClick();
        Intent toDesc = shadowOf(edit).getNextStartedActivity();
        UpdateDescActivity desc = open(UpdateDescActivity.class, toDesc);
        ((EditText) desc.findViewById(R.id.et_updatebase_input)).setText("  ");
        desc.findViewById(R.id.description_accept).performClick();
        toasted(desc.getString(R.string.neighbor_cant_be_empty));
        ((EditText) desc.findViewById(R.id.et_updatebase_input)).setText("We walk on Saturdays");
        desc.findViewById(R.id.description_accept).performClick();
        shadowOf(edit).receiveResult(toDesc, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
        edit.findViewById(2131624446).performClick();
        toasted(edit.getString(2131165789));

        UpdatePublicBoardActivity board = open(UpdatePublicBoardActivity.class, new Intent()
                .putExtra("_team_id", team.getTmID()).putExtra("_team_name", "Walkers"));
        ((EditText) board.findViewById(R.id.et_updatePublicBoard_input)).setText("Meet at the bridge");
        board.findViewById(R.id.board_accept).performClick();
        assertTrue(AppRunner.waitFor(10, 0, board::isFinishing));
        TmMode saved = ChanceApplication.getAccountInfo().getTeamInfo(team.getTmID());
        assertEquals("We walk on Saturdays", saved.getTmDesc());
        assertEquals("Meet at the bridge", saved.getBultnBoard());
    }

    @Test
    public void hideTheTeamsIconThenAtMostThreeShown() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        SettingTeamActivity settings = open(SettingTeamActivity.class, teamExtra("_team_id_key", team.getTmID()));
        assertTrue(AppRunner.waitFor(10, 0, () -> settings.findViewById(R.id.edit_team_entry).isShown()));
        settings.findViewById(R.id.hide_icon).performClick();
        toasted("设置成功");
        assertTrue(ChanceApplication.getAccountInfo().getTeamInfo(team.getTmID()).isHasHideTmIcon());

        kit.createTeam("Runners");
        kit.createTeam("Riders");
        kit.createTeam("Swimmers");
        SetVisibleLogoActivity logos = open(SetVisibleLogoActivity.class, new Intent());
        ListView list = (ListView) logos.findViewById(R.id.team_lv);
        assertTrue(AppRunner.waitFor(10, 0, () -> list.getAdapter().getCount() == 4));
        list.getAdapter().getView(0, null, list).findViewById(R.id.logo_checkbox).performClick(); // a fourth shown
        toasted("\u53ef\u89c1\u5c0f\u7ec4\u5fbd\u7ae0\u6700\u591a3\u4e2a");
        assertTrue(ChanceApplication.getAccountInfo().getTeamInfo(team.getTmID()).isHasHideTmIcon());
    }

    @Test
    public void memberReadsATopicAndPraisesIt() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        bobJoins(team);
        TmCnlMode topic = createTopic(team, "Sunday route");
        kit.switchTo(kit.bob, "hunter2");
        SingleTopicActivity read = open(SingleTopicActivity.class, new Intent()
                .putExtra("_team_id_key", team.getTmID()).putExtra("_tc_id_key", topic.getTcID()));
        assertTrue(AppRunner.describe(read), shows(read, "Along the river"));
        read.findViewById(com.ralnevio.platform.R.id.topic_praise_button).performClick(); // joins the topic, then praises
        assertTrue(AppRunner.waitFor(10, 0, () -> ((TmCnlMode) ChanceApplication.getAccountInfo()
                .getTopicInfo(team.getTmID(), topic.getTcID()).get(0)).getPraiseNum() == 1));
        assertEquals(2, ((TmCnlMode) ChanceApplication.getAccountInfo().getTopicInfo(team.getTmID(), topic.getTcID()).get(0)).getCurNum());
    }

    /** The owner taps praise twice: one praise, shown as one. */
    @Test
    public void praiseTappedTwiceCountsOnce() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        TmCnlMode topic = createTopic(team, "Sunday route");
        SingleTopicActivity read = open(SingleTopicActivity.class, new Intent()
                .putExtra("_team_id_key", team.getTmID()).putExtra("_tc_id_key", topic.getTcID()));
        assertTrue(AppRunner.describe(read), shows(read, "Along the river"));
        TextView praise = (TextView) read.findViewById(com.ralnevio.platform.R.id.topic_praise_button);
        praise.performClick();
        praise.performClick();
        assertTrue(AppRunner.waitFor(10, 0, () -> ((TmCnlMode) ChanceApplication.getAccountInfo()
                .getTopicInfo(team.getTmID(), topic.getTcID()).get(0)).getPraiseNum() == 1));
        assertEquals("+1", praise.getText().toString());
    }

    /** Bob asks to join a team that its owner dissolved meanwhile: he is told it failed. */
    @Test
    public void joinRequestToADissolvedTeamFails() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        kit.switchTo(kit.bob, "hunter2");
        TeamInfoActivity info = open(TeamInfoActivity.class, teamExtra(TeamInfoActivity.teamIdKey, team.getTmID()));
        assertTrue(AppRunner.describe(info), shows(info, "We walk on Sundays"));
        kit.switchTo(kit.alice, "secret");
        assertTrue(ChanceApplication.getAccountInfo().dissolveTeam(team).isOperSuc());
        kit.switchTo(kit.bob, "hunter2");
        info.findViewById(R.id.buttonEnterTeam).performClick();
        toasted(info.getString(R.string.operationFailureInfo));
    }

    /** The chat opened again (as from a notice) while the first one is reclaimed: a message sent shows. */
    @Test
    public void publicChatOpenedTwiceShowsTheMessageSent() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        TmCnlMode topic = createTopic(team, "Sunday route");
        Intent chatIntent = new Intent().putExtra("TeamID", team.getTmID()).putExtra("_tc_id_key", topic.getTcID())
                .putExtra("_team_name_key", "Walkers").putExtra("_tc_name_key", "Sunday route");
        ActivityController<PublicChatActivity> first = Robolectric.buildActivity(PublicChatActivity.class, new Intent(chatIntent).setClass(home, PublicChatActivity.class)).setup();
        first.pause().stop();
        PublicChatActivity chat = open(PublicChatActivity.class, chatIntent);
        first.destroy();
        ((EditText) chat.findViewById(2131624130)).setText("Leaving at nine");
        chat.findViewById(2131624128).performClick();
        assertTrue(AppRunner.describe(chat), shows(chat, "Leaving at nine"));
    }

    @Test
    public void publicChatMessageReachesTheOtherMember() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        bobJoins(team);
        TmCnlMode topic = createTopic(team, "Sunday route");
        Intent chatIntent = new Intent().putExtra("TeamID", team.getTmID()).putExtra("_tc_id_key", topic.getTcID())
                .putExtra("_team_name_key", "Walkers").putExtra("_tc_name_key", "Sunday route");
        PublicChatActivity chat = open(PublicChatActivity.class, chatIntent);
        chat.findViewById(2131624128).performClick(); // nothing written
        toasted(chat.getString(2131165268));
        ((EditText) chat.findViewById(2131624130)).setText("Leaving at nine");
        chat.findViewById(2131624128).performClick();
        assertTrue(AppRunner.describe(chat), shows(chat, "Leaving at nine"));
        // The send runs on its own thread; she logs out only after the server has the message.
        assertTrue(AppRunner.waitFor(20, 0, () -> ((TeamMsgEntity) PublicChatActivity.getMessages(chat).get(0)).getSendFlag() == 2));

        kit.switchTo(kit.bob, "hunter2");
        Thread.sleep(2000); // the message, kept while bob was away, reaches him as he logs in
        PublicChatActivity bobs = open(PublicChatActivity.class, chatIntent);
        assertTrue(AppRunner.describe(bobs), shows(bobs, "Leaving at nine"));
    }

    /** Alice sends her place in the topic's chat; a tap on its map picture opens the map there. */
    @Test
    public void publicChatLocationTappedOpensItsMap() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        TmCnlMode topic = createTopic(team, "Sunday route");
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85); // where the host's location service puts the device
        here.setLongitude(2.35);
        here.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) home.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
        ChanceApplication.getAccountInfo().startBackgroundTasks(); // as after a login: the service locates
        assertEquals(48.85, ChanceApplication.getAccountInfo().refreshLocation().getLatitude(), 0.001);
        PublicChatActivity chat = open(PublicChatActivity.class, new Intent().putExtra("TeamID", team.getTmID())
                .putExtra("_tc_id_key", topic.getTcID()).putExtra("_team_name_key", "Walkers").putExtra("_tc_name_key", "Sunday route"));
        chat.findViewById(R.id.public_chat_location_btn).performClick();
        ((unnamed.ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        assertTrue(AppRunner.waitFor(10, 0, () -> PublicChatActivity.getMessages(chat).size() == 1));
        PublicChatActivity.getAdapter(chat).getView(0, null, chat.listView).findViewById(R.id.message_image).performClick();
        AppRunner.idle();
        Intent map = shadowOf(chat).getNextStartedActivity();
        assertTrue(String.valueOf(map), map != null && "48.85".equals(map.getStringExtra("latitude")));
    }

    /** Bob's voice message, whose clip the picture server never got; alice taps it: it shows as failed. */
    @Test
    public void publicChatVoiceWhoseClipIsMissingShowsFailed() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        bobJoins(team);
        TmCnlMode topic = createTopic(team, "Sunday route");
        kit.switchTo(kit.bob, "hunter2");
        TeamMsgEntity voice = new TeamMsgEntity(); // as bob's chat sends a recorded clip
        voice.setTmID(team.getTmID());
        voice.setTcID(topic.getTcID());
        voice.setType(2);
        voice.setContent("lost.amr");
        voice.setAuTime(3);
        voice.setfCID(kit.bob.uid);
        voice.setuName("bob");
        voice.setDate(String.valueOf(System.currentTimeMillis()));
        voice.setMsgID(System.currentTimeMillis());
        assertTrue(ChanceApplication.getAccountInfo().sendTopicMessage(team.getTmID(), topic.getTcID(), voice.toString()));

        kit.switchTo(kit.alice, "secret");
        // the message, kept while alice was away, reaches her as she logs in (the team message broadcast)
        assertTrue(AppRunner.waitFor(20, 0, () -> new java.util.ArrayList<>(shadowOf(home.getApplication()).getBroadcastIntents()).stream()
                .anyMatch(sent -> sent.getIntExtra("msgTypeKey", 0) == 16781572)));
        PublicChatActivity chat = open(PublicChatActivity.class, new Intent().putExtra("TeamID", team.getTmID())
                .putExtra("_tc_id_key", topic.getTcID()).putExtra("_team_name_key", "Walkers").putExtra("_tc_name_key", "Sunday route"));
        assertTrue(AppRunner.describe(chat), AppRunner.waitFor(10, 0, () -> PublicChatActivity.getMessages(chat).size() == 1));
        TeamMsgEntity shown = (TeamMsgEntity) PublicChatActivity.getMessages(chat).get(0);
        assertEquals(2, shown.getSendFlag());
        PublicChatActivity.getAdapter(chat).getView(0, null, chat.listView).findViewById(R.id.voicelayout).performClick();
        assertTrue(AppRunner.waitFor(10, 0, () -> shown.getSendFlag() == 3)); // fetching its clip
        assertTrue(AppRunner.waitFor(45, 0, () -> shown.getSendFlag() != 3)); // its ten tries, 3 s apart
        assertEquals(1, shown.getSendFlag());
    }

    /** A member's comment on alice's topic (an empty one is refused); alice sees its notice. */
    @Test
    public void commentOnATopic() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        bobJoins(team);
        TmCnlMode topic = createTopic(team, "Sunday route");
        kit.switchTo(kit.bob, "hunter2");
        CommentTopicActivity comments = open(CommentTopicActivity.class, new Intent()
                .putExtra("_team_id", team.getTmID()).putExtra("_team_name", "Walkers")
                .putExtra("_tc_id", topic.getTcID()).putExtra("_tc_name", "Sunday route"));
        comments.findViewById(R.id.bng_postcmt_btn).performClick(); // nothing written
        toasted(comments.getString(R.string.bng_cmt_no_content));
        ((EditText) comments.findViewById(R.id.bng_cmt_edit)).setText("See you there");
        comments.findViewById(R.id.bng_postcmt_btn).performClick();
        toasted(comments.getString(R.string.team_comment_commit_succ));
        ArrayList saved = ChanceApplication.getAccountInfo().loadComments(team.getTmID(), topic.getTcID(), 0, 10);
        assertEquals(1, saved.size());

        kit.switchTo(kit.alice, "secret");
        noticeShown(DiaryCommentUris.uri30, "See you there");
    }

    /** Alice long-presses a comment; a new one arrives while the menu is open; delete removes the one pressed. */
    @Test
    public void deleteAfterANewCommentRemovesTheCommentPressed() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        TmCnlMode topic = createTopic(team, "Sunday route");
        commentArrives(topic, 1, "See you there");
        Uri rows = DiaryCommentUris.uri30;
        java.util.concurrent.Callable<String> stored = () -> {
            StringBuilder texts = new StringBuilder();
            try (android.database.Cursor c = home.getContentResolver().query(rows, null, null, null, "field5 DESC")) {
                while (c.moveToNext()) {
                    texts.append(texts.length() == 0 ? "" : ", ").append(c.getString(c.getColumnIndex("field4")));
                }
            }
            return texts.toString();
        };
        assertTrue(AppRunner.waitFor(10, 0, () -> stored.call().equals("See you there")));
        ActivityController<ActivityHandleTcCmt> screen = Robolectric.buildActivity(ActivityHandleTcCmt.class,
                new Intent(home, ActivityHandleTcCmt.class)).setup();
        ActivityHandleTcCmt comments = screen.get();
        ListView list = (ListView) comments.findViewById(R.id.common_list);
        assertTrue(AppRunner.describe(comments), AppRunner.waitFor(10, 0, () -> list.getAdapter().getCount() == 1));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0); // "See you there"
        ListChoiceDialog menu = (ListChoiceDialog) ShadowDialog.getLatestDialog();
        commentArrives(topic, 2, "Bring water");
        assertTrue(AppRunner.waitFor(10, 0, () -> list.getAdapter().getCount() == 2));
        menu.listView.performItemClick(null, 0, 0); // delete
        assertEquals("Bring water", ActivityHandleTcCmt.getCmtList(comments).stream()
                .map(TmCnlCmtMode::getCmtCnt).collect(java.util.stream.Collectors.joining(", ")));
        assertEquals("Bring water", stored.call());
        screen.pause().stop().destroy();
    }

    @Test
    public void noticesShowTheTopicAMemberCreated() throws Exception {
        TmMode team = kit.createTeam("Walkers");
        bobJoins(team);
        kit.switchTo(kit.bob, "hunter2");
        createTopic(team, "Sunday route");

        kit.switchTo(kit.alice, "secret");
        noticeShown(DiaryCommentUris.uri32, "Sunday route");
    }

    /** Alice makes two teams, bob asks to join both from their info screens, and alice, back, has the two requests. */
    private void bobAsksToJoinTwoOfAlicesTeams() throws Exception {
        TmMode walkers = kit.createTeam("Walkers");
        TmMode runners = kit.createTeam("Runners");
        kit.switchTo(kit.bob, "hunter2");
        for (TmMode team : new TmMode[] {walkers, runners}) {
            TeamInfoActivity info = open(TeamInfoActivity.class, teamExtra(TeamInfoActivity.teamIdKey, team.getTmID()));
            assertTrue(AppRunner.describe(info), shows(info, "We walk on Sundays"));
            info.findViewById(R.id.buttonEnterTeam).performClick();
            toasted("发送成功，等待通过");
        }

        kit.switchTo(kit.alice, "secret");
        assertTrue(AppRunner.waitFor(10, 0, () -> MessageStore2.loadMessages(home, kit.alice.uid).size() == 2));
    }
}
