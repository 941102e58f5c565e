package com.ralnevio.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.MeetMemoryMode;
import com.ralnevio.ui.R;
import com.ralnevio.ui.chat.ChatJobs;
import com.ralnevio.ui.chat.SingleChatActivity;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.HomeTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collection;

import backend.Account;
import backend.Backend;
import d.FriendOperReq;
import unnamed.ChanceClient;
import unnamed.FriendStore;
import unnamed.MarkStatsReporter;
import unnamed.MessageDao;
import unnamed.NeighborDbHelper;

/**
 * Messages and notices from the app's start: alice writes to bob, whose messages tab
 * holds her row and opens their chat from it. Alice asks bob to be friends; bob logs in
 * on the client, finds her in his add-friend list (AddFriendActivity) and adds her; both are
 * friends then, alice once she logs in again. Meets and memories: alice writes a memory of a meet
 * with bob (EditMemoryActivity), which bob reads in his memory history with her.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    private Account alice;
    private Account bob;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", null, AppRunner.md5("secret"));
        bob = backend.addAccount("bob", "bob@example.com", null, AppRunner.md5("hunter2"));
        ChatJobs.resetClient(backend);
        AppRunner.saveUser(alice.uid, AppRunner.md5("secret"), false);
        new AppRunner().start();
        ChatJobs.login(alice, "secret");
    }

    @Test
    public void chatRowOnTheMessagesTabOpensTheChat() throws Exception {
        Bundle to = new Bundle();
        to.putInt("RecvID", bob.uid);
        to.putString("NickName", "bob");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                new Intent(app, SingleChatActivity.class).putExtra("notification", to)).setup().get();
        ((EditText) chat.findViewById(R.id.chatInputEdit)).setText("hello bob");
        chat.findViewById(R.id.chatSendButton).performClick();
        assertTrue(AppRunner.waitFor(10, 0, () -> bob.data.get("chat.pending") instanceof Collection));

        // bob logs in and reaches the home tabs (as the login screen leads there); his messages
        // tab holds alice's row, which opens their chat
        ChatJobs.login(bob, "hunter2");
        assertTrue(AppRunner.waitFor(10, 0, () -> MessageDao.countUnread(chat, bob.uid, alice.uid, 0) == 1));
        FragmentActivity tabs = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        tabs.findViewById(R.id.home_tab_msg).performClick();
        AppRunner.idle();
        ListView rows = (ListView) tabs.findViewById(R.id.msg_list_content);
        assertTrue(AppRunner.waitFor(10, 0, () -> rows.getAdapter().getCount() == 1));
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("hello bob", ((TextView) row.findViewById(R.id.msgSummaryInList)).getText().toString());
        rows.performItemClick(row, 0, 0);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        SingleChatActivity hers = Robolectric.buildActivity(SingleChatActivity.class, open).setup().get();
        assertTrue(AppRunner.waitFor(10, 0, () -> AppRunner.visibleTexts(hers).contains("hello bob")));
    }

    @After
    public void tearDown() {
        ChatJobs.stop(backend);
    }

    @Test
    public void friendRequestAcceptedMakesBothFriends() throws Exception {
        // no screen of the code sends the request itself: it goes out as the client's packet
        FriendOperReq request = new FriendOperReq(3);
        request.getCidList().add(bob.uid);
        request.setAddFriendComment("alice here");
        ChanceClient.sendPacketWithType(request, 3);
        assertTrue(AppRunner.waitFor(10, 0, () -> bob.data.get("chat.pending") instanceof Collection
                && !((Collection<?>) bob.data.get("chat.pending")).isEmpty()));

        ChatJobs.login(bob, "hunter2");
        // FriendRecv keeps alice's request in bob's add-friend list
        assertTrue(AppRunner.waitFor(10, 0, () -> count(NeighborDbHelper.queryNeighbor(app, bob.uid, String.valueOf(alice.uid))) == 1));
        AddFriendActivity screen = Robolectric.buildActivity(AddFriendActivity.class,
                new Intent(app, AddFriendActivity.class).putExtra("RecvID", 1003)).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.msg_list);
        assertTrue(AppRunner.waitFor(10, 0, () -> list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("alice", ((TextView) row.findViewById(R.id.addfriend_addfriend_listiem_fri_name)).getText().toString());
        row.findViewById(R.id.addfriend_addfriend_listiem_fri_add).performClick();
        assertTrue(AppRunner.waitFor(10, 0, () -> count(FriendStore.queryFriend(app, bob.uid, alice.uid)) == 1));
        // a second tap on the still shown add button: answered as already friends (code 3), which
        // FriendRecv takes as the acceptance; still one friend row
        row.findViewById(R.id.addfriend_addfriend_listiem_fri_add).performClick();
        assertTrue(AppRunner.waitFor(10, 0, () -> new java.util.ArrayList<Intent>(shadowOf(app).getBroadcastIntents()).stream()
                .anyMatch(i -> i.getAction().endsWith("_FRIEND_OPER") && i.getIntExtra("msgErrorCodeKey", 0) == 3)));
        assertEquals(1, count(FriendStore.queryFriend(app, bob.uid, alice.uid)));

        ChatJobs.login(alice, "secret");
        assertTrue(AppRunner.waitFor(10, 0, () -> count(FriendStore.queryFriend(app, alice.uid, bob.uid)) == 1));
    }

    @Test
    public void meetMemoryWrittenIsReadByTheOtherAccount() throws Exception {
        // alice love-marks bob, as UserInfoActivity's love button does
        com.ralnevio.platform.mode.AtMode by = new com.ralnevio.platform.mode.AtMode();
        by.setAtCID(alice.uid);
        assertTrue(com.ralnevio.ui.home.ChanceApplication.getAccountInfo().addMark(bob.uid, 2, by).isOperSuc());
        // the meet as AttLoveMarkMeetRecv stores it when the backend tells of one
        MeetMemoryMode meet = new MeetMemoryMode();
        meet.setSelfCID(alice.uid);
        meet.setTargetCID(bob.uid);
        meet.setMeetTime(System.currentTimeMillis());
        meet.setFlag(0);
        MarkStatsReporter.saveMeetMemory(app, meet);
        meet = MarkStatsReporter.loadMeetMemories(app, alice.uid, bob.uid).get(0);

        EditMemoryActivity edit = Robolectric.buildActivity(EditMemoryActivity.class,
                new Intent(app, EditMemoryActivity.class).putExtra("mode", meet)).setup().get();
        edit.findViewById(R.id.save).performClick();
        assertEquals(edit.getString(R.string.pmt_add_memory_empty), AppRunner.toast());
        ((EditText) edit.findViewById(R.id.content_text)).setText("coffee at the corner");
        edit.findViewById(R.id.save).performClick();
        assertTrue(AppRunner.waitFor(10, 0, edit::isFinishing));
        assertEquals(edit.getString(R.string.pmt_save_memory_succeed), AppRunner.toast());
        assertEquals(1, MarkStatsReporter.loadMeetMemories(app, alice.uid, bob.uid).get(0).getFlag());

        ChatJobs.login(bob, "hunter2");
        TargetMemoryActivity history = Robolectric.buildActivity(TargetMemoryActivity.class,
                new Intent(app, TargetMemoryActivity.class).putExtra("ID", alice.uid).putExtra("nickname", "alice"))
                .setup().get();
        // shown as a written memory (not "No memory written yet")
        assertTrue(AppRunner.waitFor(10, 0, () -> AppRunner.visibleTexts(history).contains("coffee at the corner")));
        // bob's memories with alice offer her history, since she marks him back
        MemoryActivity memories = Robolectric.buildActivity(MemoryActivity.class,
                new Intent(app, MemoryActivity.class).putExtra("ID", alice.uid).putExtra("nickname", "alice")).setup().get();
        assertTrue(AppRunner.waitFor(10, 0, () -> memories.findViewById(R.id.save).getVisibility() == View.VISIBLE));
    }

    private static int count(Cursor c) {
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }
}
