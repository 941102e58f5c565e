package com.ralnevio.ui.relation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Account;
import backend.Backend;

/**
 * Relations (issue 8) from the app's start: the user logs in against the backend stand-in, marks
 * another account as a person's page does, and unmarks it again.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationJobsTest {

    private static final String PHONE = "13800138000";

    private Backend backend;
    private Account alice;
    private Account bob;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", PHONE, md5("secret1"));
        bob = backend.addAccount("bob", "bob@example.com", null, md5("secret2"));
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
    public void markAndUnmark() throws Exception {
        AtMode at = new AtMode();
        // as the mark button's task does (its local sync, syncMark, is not joined yet)
        assertTrue(ChanceApplication.getAccountInfo().addMark(bob.uid, at).isOperSuc());
        assertTrue(((Map<?, ?>) alice.data.get("marks")).containsKey(bob.uid));
        assertTrue(ChanceApplication.getAccountInfo().removeMark(bob.uid, at).isOperSuc());
        assertTrue(((Map<?, ?>) alice.data.get("marks")).isEmpty());
    }

    @Test
    public void markingOneselfIsRefused() throws Exception {
        assertFalse(ChanceApplication.getAccountInfo().addMark(alice.uid, new AtMode()).isOperSuc());
        assertNull(alice.data.get("marks"));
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
