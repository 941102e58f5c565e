package com.ralnevio.ui.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.platform.mode.GroupMsgMode;
import com.ralnevio.platform.mode.GroupOperResultMode;
import com.ralnevio.platform.service.CCRemoteServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Account;
import backend.Backend;
import com.ralnevio.ui.chat.ChatJobs;
import com.ralnevio.ui.home.AppRunner;
import unnamed.CciService;
import unnamed.ChanceClient;

/**
 * Group chat (issue 6) between two accounts against the backend stand-in, through the background
 * service's CciService as the chat screens call it: one account sends, logs out, the other logs in
 * on the same client and gets what was sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupChatJobsTest {

    private Backend backend;
    private Account alice;
    private Account bob;
    private CciService service;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", null, AppRunner.md5("secret"));
        bob = backend.addAccount("bob", "bob@example.com", null, AppRunner.md5("hunter2"));
        ChatJobs.resetClient(backend);
        CCRemoteServiceImpl impl = Robolectric.buildService(CCRemoteServiceImpl.class).create().get();
        service = (CciService) impl.onBind(new Intent());
    }

    @After
    public void tearDown() {
        ChatJobs.stop(backend);
    }

    @Test
    public void groupCreatedMessagedAndReadInHistory() throws Exception {
        assertEquals(0, service.loginByName("alice", null, AppRunner.md5("secret"), null, 0));
        GroupMode group = group("walkers", bob.uid);
        GroupOperResultMode made = service.submitGroup(group);
        assertTrue(made.getGroupID() > 0);
        assertTrue(service.sendChatMessage(made.getGroupID(), alice.uid, null, "hi all"));
        switchTo("bob", "hunter2");

        List<?> groups = service.listAll();
        assertEquals(1, groups.size());
        assertEquals("walkers", ((GroupMode) groups.get(0)).getC_Group_Name());
        List<GroupMsgMode> history = service.getListByIds(made.getGroupID(), 0, 20);
        assertEquals(1, history.size());
        assertEquals("hi all", history.get(0).getMsgContent());
    }

    @Test
    public void memberCannotRenameTheOwnersGroup() throws Exception {
        assertEquals(0, service.loginByName("alice", null, AppRunner.md5("secret"), null, 0));
        GroupOperResultMode made = service.submitGroup(group("walkers", bob.uid));
        switchTo("bob", "hunter2");

        GroupMode renamed = group("bob's now", bob.uid);
        renamed.setC_Group_GroupID(made.getGroupID());
        renamed.setC_Group_OwnerCID(alice.uid);
        GroupOperResultMode result = service.renameGroup(renamed, null);
        assertFalse(result.isOperSuc());
        assertEquals("walkers", ((GroupMode) service.listAll().get(0)).getC_Group_Name());
    }

    private GroupMode group(String name, int member) {
        GroupMode g = new GroupMode();
        g.setC_Group_Name(name);
        GroupMemberMode m = new GroupMemberMode();
        m.setMemberCID(member);
        ArrayList<GroupMemberMode> members = new ArrayList<GroupMemberMode>();
        members.add(m);
        g.setC_Group_Members(members);
        return g;
    }

    /** Logs the client out and in again as another account, as the login screen would. */
    private void switchTo(String name, String password) throws Exception {
        ChanceClient.disconnect();
        assertEquals(0, service.loginByName(name, null, AppRunner.md5(password), null, 0));
    }
}
