package com.ralnevio.ui.place;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import backend.Account;
import backend.Backend;
import unnamed.ChanceClient;

/**
 * The setup that the places job tests share: a backend with alice and bob, the app started
 * from LaunchActivity with alice saved on the device and logged in as the login screen does.
 */
public final class PlacesApp {

    public final Backend backend;
    public final Account alice;
    public final Account bob;
    public Activity home;

    public PlacesApp() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", null, AppRunner.md5("secret"));
        bob = backend.addAccount("bob", "bob@example.com", null, AppRunner.md5("hunter2"));
        System.setProperty("chance.backend", backend.address());
        AppRunner.newServiceProcess();
        // a new process has no location fix yet, and its location service is of its own context
        ChanceClient.setLocation(0, 0);
        java.lang.reflect.Field locator = com.tencent.map.geolocation.TencentLocationManager.class.getDeclaredField("instance");
        locator.setAccessible(true);
        locator.set(null, null);
    }

    /** Where the host's location service puts this device (Android's LocationManager). */
    public static void locateDevice(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
    }

    /** Starts the app with alice saved on this device and logs her in; returns the home screen. */
    public Activity startAsAlice() throws Exception {
        AppRunner.saveUser(alice.uid, AppRunner.md5("secret"), true);
        home = new AppRunner().start();
        login(alice, "secret");
        // from here frames come as the clock moves (see idle): the shop's loading dots animate for ever
        ShadowChoreographer.setPaused(true);
        return home;
    }

    /** The login as the login screen makes it. */
    public static void login(Account who, String password) throws Exception {
        if (ChanceApplication.getAccountInfo().loginByName(who.loginName, null, AppRunner.md5(password), null, 0) != 0) {
            throw new AssertionError("login of " + who.loginName + " refused");
        }
        ChanceApplication.setLoginId(who.uid);
    }

    public <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            i.putExtras(extras);
        }
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** Runs the main looper through the next 50 ms of its clock: the tasks and frames due by then. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    public void stop() {
        ChanceClient.stopWorker();
        ChanceClient.disconnect();
        backend.stop();
        System.clearProperty("chance.backend");
    }
}
