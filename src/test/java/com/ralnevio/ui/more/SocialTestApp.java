package com.ralnevio.ui.more;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import backend.Account;
import backend.Backend;

/**
 * The setup shared by the job tests of settings, relations, events and help requests: a backend
 * stand-in with two accounts, the app started as Android starts it, and alice logged in from the
 * guide's login screen up to the home tabs (the login's end, after which the login finishes every
 * open screen).
 */
public final class SocialTestApp {

    public static final String ALICE_PHONE = "13800138000";
    public static final String BOB_PHONE = "13800138001";

    public final Backend backend;
    public final Account alice;
    public final Account bob;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent loginScreen;

    public SocialTestApp() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", ALICE_PHONE, AppRunner.md5("secret1"));
        bob = backend.addAccount("bob", "bob@example.com", BOB_PHONE, AppRunner.md5("secret2"));
        System.setProperty("chance.backend", backend.address());
        AppRunner.newServiceProcess();
        Activity guide = new AppRunner().start();
        guide.findViewById(R.id.guide_login).performClick();
        loginScreen = shadowOf(app).getNextStartedActivity();
        logIn(ALICE_PHONE, "secret1");
    }

    /** Logs in on the login screen and waits until the login has opened the home tabs. */
    public void logIn(String phone, String password) throws Exception {
        Activity login = Robolectric.buildActivity(Class.forName(loginScreen.getComponent().getClassName())
                .asSubclass(Activity.class), new Intent(loginScreen)).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_text_userid)).setText(phone);
        ((EditText) login.findViewById(R.id.login_edit_text_password)).setText(password);
        login.findViewById(R.id.login_button_login).performClick();
        assertTrue(AppRunner.waitFor(15, 100, () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && HomeTabActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        assertTrue(ChanceApplication.isLoggedIn());
    }

    /** Bob logs in instead of alice, after the account screen's log out (LogoutThread). */
    public void switchToBob() throws Exception {
        ChanceApplication.getAccountInfo().clearSession();
        logIn(BOB_PHONE, "secret2");
    }

    /**
     * Ends the session as the account screen's log out does, so that the next test's app (same
     * process, same statics) starts without this one's connection, then stops the backend.
     */
    public void stop() throws Exception {
        ChanceApplication.getAccountInfo().clearSession();
        backend.stop();
        System.clearProperty("chance.backend");
    }

    /** A field of the state that a backend handler keeps for this backend (e.g. "bngs"). */
    @SuppressWarnings("unchecked")
    public <T> T handlerState(String handler, String field) throws Exception {
        Method state = Class.forName("backend." + handler).getDeclaredMethod("state", Backend.class);
        state.setAccessible(true);
        Object s = state.invoke(null, backend);
        Field f = s.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(s);
    }
}
