package com.ralnevio.ui.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Account;
import backend.Backend;
import unnamed.ChanceClient;

/** The team tests' setup: the backend with alice and bob, the app started as alice, waits. */
final class TeamKit {

    final Backend backend;
    final Account alice;
    final Account bob;

    TeamKit() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", null, AppRunner.md5("secret"));
        bob = backend.addAccount("bob", "bob@example.com", null, AppRunner.md5("hunter2"));
        System.setProperty("chance.backend", backend.address());
        AppRunner.newServiceProcess(); // a client left by an earlier test (of its own app and backend) is dropped
        AppRunner.dropPictureClient();
    }

    void stop() throws Exception {
        ChanceClient.stopWorker();
        ChanceClient.disconnect();
        backend.stop();
        System.clearProperty("chance.backend");
        AppRunner.dropPictureClient();
    }

    /** Starts the app as alice, saved on this device, logs her in as the login screen does. */
    Activity start() throws Exception {
        AppRunner.saveUser(alice.uid, AppRunner.md5("secret"), true);
        Activity home = new AppRunner().start();
        assertEquals("com.ralnevio.ui.home.HomeTabActivity", home.getClass().getName());
        assertEquals(0, ChanceApplication.getAccountInfo().loginByName("alice", null, AppRunner.md5("secret"), null, 0));
        return home;
    }

    /** The other account logs in on this device (the one before is logged out). */
    void switchTo(Account who, String password) throws Exception {
        assertEquals(0, AppRunner.switchUser(who, password));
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

    static boolean shows(final Activity screen, final String text) throws Exception {
        return AppRunner.waitFor(10, 0, () -> AppRunner.visibleTexts(screen).contains(text));
    }

    /** Waits for a toast with the text; fails naming the last toast shown. */
    static void toasted(final String text) throws Exception {
        assertEquals(text, AppRunner.waitFor(10, 0, () -> text.equals(AppRunner.toast())) ? text : AppRunner.toast());
    }
}
