package com.ralnevio.ui.bangbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import backend.Account;
import backend.Backend;

/**
 * Help requests (issue 8) from the app's start: the user logs in against the backend stand-in,
 * then writes a help request as the help tab's button does.
 */
@RunWith(RobolectricTestRunner.class)
public class BngJobsTest {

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
    public void emptyHelpRequestIsNotSent() throws Exception {
        WriteBngActivity screen = Robolectric.buildActivity(WriteBngActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.activity_write_bng_edit)).setText("   ");
        screen.findViewById(R.id.meta_right_button).performClick();
        idle();
        assertTrue(bngs().isEmpty());
        assertTrue(!screen.isFinishing());
        assertEquals(screen.getString(R.string.bng_cnt_is_null), ((android.widget.TextView)
                ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString());
    }

    /** The backend's help requests (its handler keeps them per backend). */
    @SuppressWarnings("unchecked")
    private List<BngMode> bngs() throws Exception {
        Method state = Class.forName("backend.SocialHandler").getDeclaredMethod("state", Backend.class);
        state.setAccessible(true);
        Object s = state.invoke(null, backend);
        Field bngs = s.getClass().getDeclaredField("bngs");
        bngs.setAccessible(true);
        return (List<BngMode>) bngs.get(s);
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
