package com.ralnevio.ui.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import backend.Account;
import backend.Backend;
import com.ralnevio.ui.chat.ChatJobs;

/**
 * Pushes: the app started from LaunchActivity with a saved user logs in to the backend
 * stand-in; what the backend pushes reaches the app's receivers and their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private Backend backend;
    private Account alice;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", null, AppRunner.md5("secret"));
        ChatJobs.resetClient(backend);
    }

    @After
    public void tearDown() {
        ChatJobs.stop(backend);
    }

    @Test
    public void forceLogoutShowsTheNoticeAndForgetsTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner runner = startAs(alice, "secret");
        // the saved user's login as the login screen makes it (the app's auto login is not joined yet)
        assertEquals(0, ChanceApplication.getAccountInfo().loginByName("alice", null, AppRunner.md5("secret"), null, 0));
        ChanceApplication.setLoginId(alice.uid);
        AppRunner.waitFor(10, 0, () -> backend.session(alice.uid) != null);
        assertNotNull(backend.session(alice.uid));

        backend.forceLogout(alice.uid);
        // ClientService registers its receivers in onStartCommand, so each start of it
        // delivers the push once more, the later ones with the login already cleared to 0.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            AppRunner.idle();
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (started.getIntExtra("msgUIDKey", 0) != 0 || next == null) {
                    next = started;
                }
            }
        }
        assertNotNull(next);
        assertEquals(RecvActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(16779777, next.getIntExtra("msgTypeKey", 0));
        assertEquals(alice.uid, next.getIntExtra("msgUIDKey", 0));
        Robolectric.buildActivity(RecvActivity.class, next).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, app.getSharedPreferences("app_preference", Context.MODE_PRIVATE).getInt("loginID", -1));
    }

    @Test
    public void disconnectLogsInAgainWithTheSavedUser() throws Exception {
        startAs(alice, "secret");
        assertEquals(0, ChanceApplication.getAccountInfo().loginByName("alice", null, AppRunner.md5("secret"), null, 0));
        ChanceApplication.setLoginId(alice.uid);

        backend.session(alice.uid).drop();
        AppRunner.waitFor(15, 0, () -> alice.logins >= 2);
        assertEquals(2, alice.logins);
        assertNotNull(backend.session(alice.uid));
    }

    private static AppRunner startAs(Account account, String password) throws Exception {
        AppRunner runner = new AppRunner();
        AppRunner.saveUser(account.uid, AppRunner.md5(password), false);
        Activity screen = runner.start();
        assertEquals("com.ralnevio.ui.home.HomeTabActivity", screen.getClass().getName());
        return runner;
    }
}
