package com.ralnevio.ui.place;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.ralnevio.ui.R;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Account;
import backend.Backend;
import unnamed.ChanceClient;

/**
 * The setup that part places's job tests share: a backend with alice and bob, the app started
 * from LaunchActivity with alice saved on the device and logged in as the login screen does.
 */
public final class PlacesApp {

    public final Backend backend;
    public final Account alice;
    public final Account bob;
    public Activity home;

    public PlacesApp() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", null, md5("secret"));
        bob = backend.addAccount("bob", "bob@example.com", null, md5("hunter2"));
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
        AppRunner runner = new AppRunner();
        runner.saveUser(alice.uid, md5("secret"));
        home = runner.start();
        login(alice, "secret");
        // from here frames come as the clock moves (see idle): the shop's loading dots animate for ever
        ShadowChoreographer.setPaused(true);
        return home;
    }

    /** The login as the login screen makes it. */
    public static void login(Account who, String password) throws Exception {
        if (ChanceApplication.getAccountInfo().loginByName(who.loginName, null, md5(password), null, 0) != 0) {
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

    /** Lets the main looper and the app's threads run until the condition holds (at most 10 s). */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(100);
        }
        return condition.call();
    }

    /** Runs the main looper through the next 50 ms of its clock: the tasks and frames due by then. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** The text of the latest toast, of the app's own toast layout or a plain one. */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        if (ShadowToast.getLatestToast().getView() != null) {
            TextView t = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content);
            if (t != null) {
                return t.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    public void stop() {
        ChanceClient.stopWorker();
        ChanceClient.disconnect();
        backend.stop();
        System.clearProperty("chance.backend");
    }

    public static String md5(String s) throws Exception {
        byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
