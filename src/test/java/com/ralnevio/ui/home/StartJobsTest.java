package com.ralnevio.ui.home;

import static com.ralnevio.ui.home.AppRunner.md5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralnevio.ui.R;
import com.ralnevio.ui.receive.RecvActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import backend.Account;
import backend.Backend;
import unnamed.ChanceClient;

/**
 * The app's start: from LaunchActivity, a new install reaches the guide, and a saved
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
        AppRunner.saveUser(alice.uid, md5("secret"), true);

        Activity screen = runner.start();

        assertEquals("com.ralnevio.ui.home.HomeTabActivity", screen.getClass().getName());
        assertTrue(AppRunner.visibleTexts(screen).contains(screen.getString(R.string.home_tab_msg)));
        assertNotNull(backend.session(alice.uid));
    }

    @Test
    public void homeTabsMadeAgainOnAnotherTabShowOneTab() throws Exception {
        AppRunner runner = new AppRunner();
        AppRunner.saveUser(alice.uid, md5("secret"), true);
        Activity home = runner.start();
        home.findViewById(R.id.home_tab_more).performClick();
        AppRunner.idle();

        // the system takes the screen down and makes it again from its saved state (a rotation)
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(home, saved);
        HomeTabActivity again = Robolectric.buildActivity(HomeTabActivity.class, home.getIntent()).setup(saved).get();

        int shown = 0;
        for (String tab : HomeTabActivity.TAB_FRAGMENTS) {
            Fragment fragment = again.getSupportFragmentManager().findFragmentByTag(tab);
            if (fragment != null && !fragment.isHidden()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void savedPasswordThatNoLongerHoldsIsRefusedAndTheLoginForgotten() throws Exception {
        AppRunner runner = new AppRunner();
        AppRunner.saveUser(alice.uid, md5("changed elsewhere"), true);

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

    @Test
    public void aNewVersionPublishedWhileTheAppRunsIsOfferedWithItsNotes() throws Exception {
        AppRunner runner = new AppRunner();
        AppRunner.saveUser(alice.uid, md5("secret"), true);
        Activity home = runner.start();
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = home.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(front)); // the app is in front

        // the home tabs' version check tells the backend the app's version; then 2 is published
        int told = 0;
        for (int i = 0; i < 100 && told == 0; i++) {
            Thread.sleep(100);
            AppRunner.idle();
            told = backend.publishVersion(2, "1.1", "Faster maps");
        }
        assertEquals(1, told);
        Intent offer = null;
        for (int i = 0; i < 100 && offer == null; i++) {
            Thread.sleep(100);
            AppRunner.idle();
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (RecvActivity.class.getName().equals(started.getComponent().getClassName())) {
                    offer = started;
                }
            }
        }
        assertNotNull(offer);
        assertEquals(16780034, offer.getIntExtra("msgTypeKey", 0));
        assertTrue(app.getSharedPreferences("app_preference", Context.MODE_PRIVATE).getBoolean("newVer", false));
        RecvActivity screen = Robolectric.buildActivity(RecvActivity.class, offer).setup().get();
        assertTrue(screen.updateDialog.isShowing());
        assertTrue(AppRunner.visibleTexts(screen.updateDialog.getWindow().getDecorView()).contains("Faster maps"));
    }
}
