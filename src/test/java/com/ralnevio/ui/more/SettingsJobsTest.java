package com.ralnevio.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.Backend;

/**
 * Settings (issue 8) from the app's start: the user logs in from the guide against the backend
 * stand-in, then opens a settings screen as the more tab does.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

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
    public void feedbackReachesTheBackend() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.feedback_input)).setText("The map is slow");
        screen.findViewById(R.id.add_contacts_confirmation).performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            idle();
            Thread.sleep(100);
        }
        assertEquals("[The map is slow]", String.valueOf(alice.data.get("feedback")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        screen.findViewById(R.id.add_contacts_confirmation).performClick();
        idle();
        assertEquals(null, alice.data.get("feedback"));
        assertTrue(!screen.isFinishing());
        assertEquals(screen.getString(R.string.chance_toast_input_nothing), ((android.widget.TextView)
                ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString());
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
