package com.ralnevio.ui.diary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.Account;
import backend.Backend;
import unnamed.ChanceClient;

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
        AppRunner.newServiceProcess(); // a client left by an earlier test is dropped, as a new process has none
        AppRunner runner = new AppRunner();
        runner.saveUser(alice.uid, md5("secret"));
        runner.start();
        logIn(alice, "secret");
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
