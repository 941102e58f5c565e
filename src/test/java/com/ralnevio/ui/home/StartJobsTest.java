package com.ralnevio.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.ralnevio.ui.R;
import com.ralnevio.ui.receive.RecvActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Account;
import backend.Backend;
import unnamed.ChanceClient;

/**
 * The app's start (issue 2): from LaunchActivity, a new install reaches the guide, and a saved
 * user is logged in to the backend again and reaches the home tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private Backend backend;
    private Account alice;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", null, md5("secret"));
        System.setProperty("chance.backend", backend.address());
        AppRunner.newServiceProcess();
    }

    @After
    public void tearDown() {
        ChanceClient.stopWorker();
        ChanceClient.disconnect();
        backend.stop();
        System.clearProperty("chance.backend");
    }

    @Test
    public void newInstallReachesTheGuide() throws Exception {
        Activity screen = new AppRunner().start();

        assertEquals("com.ralnevio.ui.home.GuideActivity", screen.getClass().getName());
        assertNotNull(screen.findViewById(R.id.pager));
        assertTrue(AppRunner.visibleTexts(screen).contains(screen.getString(R.string.guide_register_text)));
        assertTrue(AppRunner.visibleTexts(screen).contains(screen.getString(R.string.app_guide_title_1)));
    }

    @Test
    public void savedUserIsLoggedInAgainAndReachesTheHomeTabs() throws Exception {
        AppRunner runner = new AppRunner();
        runner.saveUser(alice.uid, md5("secret"));

        Activity screen = runner.start();

        assertEquals("com.ralnevio.ui.home.HomeTabActivity", screen.getClass().getName());
        assertTrue(AppRunner.visibleTexts(screen).contains(screen.getString(R.string.home_tab_msg)));
        assertNotNull(backend.session(alice.uid));
        assertEquals(1, alice.logins);
    }

    @Test
    public void savedPasswordThatNoLongerHoldsIsRefusedAndTheLoginForgotten() throws Exception {
        AppRunner runner = new AppRunner();
        runner.saveUser(alice.uid, md5("changed elsewhere"));

        runner.start();

        Activity notice = null;
        for (Activity opened : runner.opened()) {
            if (opened instanceof RecvActivity) {
                notice = opened;
            }
        }
        assertNotNull(notice);
        assertEquals(2, notice.getIntent().getIntExtra("msgFlagKey", 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("app_preference",
                Context.MODE_PRIVATE).getInt("loginID", -1));
        assertNull(backend.session(alice.uid));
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
