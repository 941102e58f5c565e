package com.ralnevio.ui.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import backend.Account;
import backend.Backend;

/**
 * Part team's jobs (issue 7), from the app's start with a saved user against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

    private Backend backend;
    private Account alice;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", null, md5("secret"));
        System.setProperty("chance.backend", backend.address());
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("chance.backend");
    }

    /** Starts the app as alice, saved on this device, and waits for the home tabs. */
    private Activity startAsAlice() throws Exception {
        AppRunner runner = new AppRunner();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit()
                .putInt("loginID", alice.uid).commit();
        ChanceApplication.setLoginId(alice.uid); // what the Application reads from these preferences at its start
        ContentValues user = new ContentValues();
        user.put("field6", alice.uid);
        user.put("field3", md5("secret"));
        user.put("field1", "02:00:00:00:00:00");
        Uri users = (Uri) Class.forName("unnamed.DiaryCommentUris").getField("uri06").get(null);
        app.getContentResolver().insert(users, user);
        Activity home = runner.start();
        assertEquals("com.ralnevio.ui.home.HomeTabActivity", home.getClass().getName());
        return home;
    }

    /**
     * Logs alice in as the login screen does and creates her team "Walkers" with the call that
     * CreateTeamActivity's logo-upload listener makes.
     */
    private void createTeamAsAlice() throws Exception {
        assertEquals(0, ChanceApplication.getAccountInfo().loginByName("alice", null, md5("secret"), null, 0));
        TmMode team = new TmMode();
        team.setTmName("Walkers");
        team.setTmDesc("We walk on Sundays");
        team.setTmIcon("walkers.png");
        assertTrue(ChanceApplication.getAccountInfo().buildTeamOp(team).isOperSuc());
    }

    @Test
    public void createTeamWithoutNameIsRefused() throws Exception {
        Activity home = startAsAlice();
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class,
                new Intent(home, CreateTeamActivity.class)).setup().get();
        ((EditText) create.findViewById(R.id.create_team_desc_edit)).setText("We walk on Sundays");
        create.findViewById(R.id.create_team_submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals("\u5c0f\u7ec4\u540d\u79f0\u672a\u586b\u5199",
                ((TextView) toast.getView().findViewById(R.id.toast_content)).getText().toString());
        assertTrue(!create.isFinishing());
    }

    @Test
    public void myTeamsShowsTheTeamCreated() throws Exception {
        Activity home = startAsAlice();
        createTeamAsAlice();

        MyTeamActivity mine = Robolectric.buildActivity(MyTeamActivity.class,
                new Intent(home, MyTeamActivity.class)).setup().get();
        for (int i = 0; i < 50 && !AppRunner.visibleTexts(mine).contains("Walkers"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppRunner.describe(mine), AppRunner.visibleTexts(mine).contains("Walkers"));
    }

    @Test
    public void teamInfoShowsTheTeamToItsOwner() throws Exception {
        Activity home = startAsAlice();
        createTeamAsAlice();
        int teamId = ((TmMode) ChanceApplication.getAccountInfo().getTeamList(alice.uid).get(0)).getTmID();

        TeamInfoActivity info = Robolectric.buildActivity(TeamInfoActivity.class,
                new Intent(home, TeamInfoActivity.class).putExtra(TeamInfoActivity.teamIdKey, teamId)).setup().get();
        for (int i = 0; i < 50 && !AppRunner.visibleTexts(info).contains("We walk on Sundays"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String screen = AppRunner.describe(info);
        assertTrue(screen, AppRunner.visibleTexts(info).contains("Walkers"));
        assertTrue(screen, AppRunner.visibleTexts(info).contains("We walk on Sundays"));
        assertTrue(screen, AppRunner.visibleTexts(info).contains("进入聊天")); // the owner enters the chat
    }

    @Test
    public void createTopicInTheTeam() throws Exception {
        Activity home = startAsAlice();
        createTeamAsAlice();
        TmMode mine = (TmMode) ChanceApplication.getAccountInfo().getTeamList(alice.uid).get(0);

        CreateTopicActivity create = Robolectric.buildActivity(CreateTopicActivity.class,
                new Intent(home, CreateTopicActivity.class).putExtra("_team_info_key", mine)).setup().get();
        ((EditText) create.findViewById(R.id.createtopic_name_edt)).setText("Sunday route");
        ((EditText) create.findViewById(R.id.createtopic_desc_edt)).setText("Along the river");
        create.findViewById(R.id.createtopic_publish_btn).performClick();
        for (int i = 0; i < 50 && !create.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    @Test
    public void teamChatListsTheTeamsTopics() throws Exception {
        Activity home = startAsAlice();
        createTeamAsAlice();
        TmMode mine = (TmMode) ChanceApplication.getAccountInfo().getTeamList(alice.uid).get(0);
        TmCnlMode topic = new TmCnlMode(); // as CreateTopicActivity's upload task fills it
        topic.setOwnCID(alice.uid);
        topic.setTmID(mine.getTmID());
        topic.setTmName(mine.getTmName());
        topic.setTcName("Sunday route");
        topic.setTcDesc("Along the river");
        topic.setmRole(1);
        assertTrue(ChanceApplication.getAccountInfo().createTopic(topic, null).isOpSuc());

        TeamChatActivity chat = Robolectric.buildActivity(TeamChatActivity.class,
                new Intent(home, TeamChatActivity.class).putExtra(TeamChatActivity.TEAM_ID_KEY, mine.getTmID())).setup().get();
        for (int i = 0; i < 50 && !AppRunner.visibleTexts(chat).contains("Along the river"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the topic with its member count: alice, of 100
        assertTrue(AppRunner.describe(chat), AppRunner.visibleTexts(chat).contains("\u8bdd\u9898:Sunday route(1/100)"));
        assertTrue(AppRunner.visibleTexts(chat).contains("Along the river"));
    }

    @Test
    public void memberListCountsTheOwner() throws Exception {
        Activity home = startAsAlice();
        createTeamAsAlice();
        TmMode mine = (TmMode) ChanceApplication.getAccountInfo().getTeamList(alice.uid).get(0);

        MemberListActivity list = Robolectric.buildActivity(MemberListActivity.class,
                new Intent(home, MemberListActivity.class).putExtra("_team_num", mine.getTmID())).setup().get();
        String count = "\u5c0f\u7ec4\u6210\u5458" + list.getString(R.string.tm_total_number) + "1/";
        boolean shown = false;
        for (int i = 0; i < 50 && !shown; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (String text : AppRunner.visibleTexts(list)) {
                shown |= text.startsWith(count);
            }
        }
        assertTrue(AppRunner.describe(list), shown);
    }

    private static String md5(String s) throws Exception {
        byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
