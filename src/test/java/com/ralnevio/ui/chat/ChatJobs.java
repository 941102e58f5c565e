package com.ralnevio.ui.chat;

import static org.junit.Assert.assertEquals;

import com.ralnevio.ui.home.AppRunner;

import backend.Account;
import backend.Backend;
import unnamed.ChanceClient;

/** What the chat job tests share: a fresh client and logins. */
public final class ChatJobs {

    private ChatJobs() {
    }

    /** Drops the clients left by an earlier test (of its own app and backend), as a new process would. */
    public static void resetClient(Backend backend) throws Exception {
        System.setProperty("chance.backend", backend.address());
        AppRunner.dropClient();
        AppRunner.dropPictureClient();
    }

    /** Logs the client out and in as the account, as the login screen does. */
    public static void login(Account a, String password) throws Exception {
        assertEquals(0, AppRunner.switchUser(a, password));
    }

    public static void stop(Backend backend) {
        ChanceClient.stopWorker();
        ChanceClient.disconnect();
        backend.stop();
        System.clearProperty("chance.backend");
    }
}
