package com.ralnevio.ui.diary;

import android.app.Application;

import com.ralnevio.ui.home.AppRunner;

import org.robolectric.RuntimeEnvironment;

import backend.Account;
import backend.Backend;
import unnamed.ChanceClient;

/**
 * The diary tests' start: the backend stand-in with two accounts, alice and bob, and the app
 * started from LaunchActivity with alice saved and logged in, as SingleChatJobsTest does.
 */
final class DiaryRun {

    final Backend backend;
    final Account alice;
    final Account bob;
    final Application app = RuntimeEnvironment.getApplication();

    DiaryRun() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", null, AppRunner.md5("secret"));
        bob = backend.addAccount("bob", "bob@example.com", null, AppRunner.md5("hunter2"));
        System.setProperty("chance.backend", backend.address());
        AppRunner.newServiceProcess(); // a client left by an earlier test is dropped, as a new process has none
        AppRunner.saveUser(alice.uid, AppRunner.md5("secret"), true);
        new AppRunner().start();
        logIn(alice, "secret");
    }

    /** Logs the client in as the account, as the login screen does. */
    void logIn(Account a, String password) throws Exception {
        if (AppRunner.switchUser(a, password) != 0) {
            throw new AssertionError("login of " + a.loginName + " refused");
        }
    }

    void stop() {
        ChanceClient.stopWorker();
        ChanceClient.disconnect();
        backend.stop();
        System.clearProperty("chance.backend");
    }
}
