package com.ralnevio.ui.diary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.Account;
import backend.Backend;
import unnamed.ChanceClient;
import unnamed.DiaryCommentUris;

/**
 * Part diary's tests' start: the backend stand-in with two accounts, alice and bob, and the app
 * started from LaunchActivity with alice saved and logged in, as SingleChatJobsTest does.
 */
final class DiaryRun {

    final Backend backend;
    final Account alice;
    final Account bob;
    final Application app = RuntimeEnvironment.getApplication();

    DiaryRun() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", null, md5("secret"));
        bob = backend.addAccount("bob", "bob@example.com", null, md5("hunter2"));
        System.setProperty("chance.backend", backend.address());
        // a client left by an earlier test (of its own app and backend) is dropped, as a new process has none
        java.lang.reflect.Field instance = ChanceClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        java.lang.reflect.Field params = ChanceClient.class.getDeclaredField("serverParams");
        params.setAccessible(true);
        ((java.util.Map<?, ?>) params.get(null)).clear();
        AppRunner runner = new AppRunner();
        saveUser(alice.uid, md5("secret"));
        runner.start();
        logIn(alice, "secret");
    }

    /** The user that the app keeps on the phone after a login (the providers must be installed). */
    static void saveUser(int uid, String password) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit().putInt("loginID", uid).commit();
        ContentValues user = new ContentValues();
        user.put("field6", uid);
        user.put("field3", password);
        user.put("field1", "02:00:00:00:00:00");
        app.getContentResolver().insert((Uri) DiaryCommentUris.uri06, user);
    }

    /** Logs the client in as the account, as the login screen does. */
    void logIn(Account a, String password) throws Exception {
        ChanceClient.disconnect();
        if (ChanceApplication.getAccountInfo().loginByName(a.loginName, null, md5(password), null, 0) != 0) {
            throw new AssertionError("login of " + a.loginName + " refused");
        }
        ChanceApplication.setLoginId(a.uid);
    }

    void stop() {
        ChanceClient.stopWorker();
        ChanceClient.disconnect();
        backend.stop();
        System.clearProperty("chance.backend");
    }

    /**
     * Runs the main looper, its clock going on with the real one (for delayed posts), until the
     * condition holds (background tasks answer), at most 15 s.
     */
    static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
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
