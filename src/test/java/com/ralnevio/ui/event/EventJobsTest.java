package com.ralnevio.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.platform.mode.ActivityMode;
import com.ralnevio.platform.mode.CLocation;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Account;
import backend.Backend;

/**
 * Events (issue 8) from the app's start: the user logs in against the backend stand-in, then
 * opens the running event as the more tab's event row does.
 */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    private static final String PHONE = "13800138000";

    private Backend backend;
    private Account alice;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", PHONE, md5("secret1"));
        System.setProperty("chance.backend", backend.address());
        Activity guide = new AppRunner().start();
        guide.findViewById(R.id.guide_login).performClick();
        Intent next = shadowOf(guide.getApplication()).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_text_userid)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_edit_text_password)).setText("secret1");
        login.findViewById(R.id.login_button_login).performClick();
        for (int i = 0; i < 150 && !ChanceApplication.isLoggedIn(); i++) {
            idle();
            Thread.sleep(100);
        }
        assertTrue(ChanceApplication.isLoggedIn());
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("chance.backend");
    }

    @Test
    public void eventShowsItsTasks() throws Exception {
        // what the more tab's event row carries: the running event near the user's place
        CLocation here = new CLocation();
        here.setLatitude(39.9);
        here.setLongtitude(116.4);
        ActivityMode event = ChanceApplication.getAccountInfo().getActivityMode(here);
        Bundle extras = new Bundle();
        extras.putParcelable("ActivityMode", event);
        MainEventActivity screen = Robolectric.buildActivity(MainEventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainEventActivity.class).putExtras(extras)).setup().get();
        for (int i = 0; i < 100 && screen.markItems.isEmpty(); i++) {
            idle();
            Thread.sleep(100);
        }
        assertEquals(1, screen.markItems.size());
        assertEquals("Invite", ((ActivityItemMode) screen.markItems.get(0)).getTitle());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String md5(String s) throws Exception {
        byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte x : d) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
