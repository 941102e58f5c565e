package com.ralnevio.ui.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Account;
import backend.Backend;
import unnamed.ChanceClient;

/** Part team's test setup: the backend with alice and bob, the app started as alice, waits. */
final class TeamKit {

    final Backend backend;
    final Account alice;
    final Account bob;

    TeamKit() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", null, md5("secret"));
        bob = backend.addAccount("bob", "bob@example.com", null, md5("hunter2"));
        System.setProperty("chance.backend", backend.address());
        // a client left by an earlier test (of its own app and backend) is dropped, as on a new process
        java.lang.reflect.Field instance = ChanceClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        java.lang.reflect.Field params = ChanceClient.class.getDeclaredField("serverParams");
        params.setAccessible(true);
        ((java.util.Map<?, ?>) params.get(null)).clear();
        dropPictureClient();
    }

    /** The picture client keeps the picture server of the backend it first met: a new process starts without it. */
    private static void dropPictureClient() throws Exception {
        java.lang.reflect.Field pictures = unnamed.PicassoManager.class.getDeclaredField("instance");
        pictures.setAccessible(true);
        pictures.set(null, null);
        java.lang.reflect.Field encryptor = ChanceApplication.class.getDeclaredField("encryptor");
        encryptor.setAccessible(true);
        encryptor.set(null, null);
    }

    void stop() throws Exception {
        ChanceClient.stopWorker();
        ChanceClient.disconnect();
        backend.stop();
        System.clearProperty("chance.backend");
        dropPictureClient();
    }

    /** Starts the app as alice, saved on this device, logs her in as the login screen does. */
    Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit().putInt("loginID", alice.uid).commit();
        ChanceApplication.setLoginId(alice.uid);
        ContentValues user = new ContentValues();
        user.put("field6", alice.uid);
        user.put("field3", md5("secret"));
        user.put("field1", "02:00:00:00:00:00");
        app.getContentResolver().insert((Uri) Class.forName("unnamed.DiaryCommentUris").getField("uri06").get(null), user);
        Activity home = new AppRunner().start();
        assertEquals("com.ralnevio.ui.home.HomeTabActivity", home.getClass().getName());
        assertEquals(0, ChanceApplication.getAccountInfo().loginByName("alice", null, md5("secret"), null, 0));
        return home;
    }

    /** The other account logs in on this device (the one before is logged out). */
    void switchTo(Account who, String password) throws Exception {
        ChanceClient.disconnect();
        assertEquals(0, ChanceApplication.getAccountInfo().loginByName(who.loginName, null, md5(password), null, 0));
        ChanceApplication.setLoginId(who.uid);
    }

    /** The logged-in user creates a team, with the call that CreateTeamActivity's upload listener makes. */
    TmMode createTeam(String name) throws Exception {
        TmMode team = new TmMode();
        team.setTmName(name);
        team.setTmDesc("We walk on Sundays");
        team.setTmIcon("walkers.png");
        assertTrue(ChanceApplication.getAccountInfo().buildTeamOp(team).isOperSuc());
        for (Object t : ChanceApplication.getAccountInfo().getTeamList(ChanceApplication.getLoginId())) {
            if (name.equals(((TmMode) t).getTmName())) {
                return (TmMode) t;
            }
        }
        throw new AssertionError("team " + name + " not listed");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Runs the main looper until the condition holds (up to 10 s); its last value. */
    static boolean until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(100);
        }
        return condition.call();
    }

    static boolean shows(final Activity screen, final String text) throws Exception {
        return until(() -> AppRunner.visibleTexts(screen).contains(text));
    }

    /** The text of the last toast, plain or the app's own (CustomToast, ToastUtil). */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        TextView own = ShadowToast.getLatestToast().getView() == null ? null
                : (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content);
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with the text; fails naming the last toast shown. */
    static void toasted(final String text) throws Exception {
        assertEquals(text, until(() -> text.equals(toast())) ? text : toast());
    }

    static String md5(String s) throws Exception {
        byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
