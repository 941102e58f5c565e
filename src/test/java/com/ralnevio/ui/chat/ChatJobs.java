package com.ralnevio.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.ralnevio.ui.home.ChanceApplication;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.Account;
import backend.Backend;
import unnamed.ChanceClient;
import unnamed.PicassoManager;

/** What part chat's job tests share: a fresh client, the saved user, logins and waits. */
public final class ChatJobs {

    private ChatJobs() {
    }

    /** Drops the clients left by an earlier test (of its own app and backend), as a new process would. */
    public static void resetClient(Backend backend) throws Exception {
        System.setProperty("chance.backend", backend.address());
        Field instance = ChanceClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field params = ChanceClient.class.getDeclaredField("serverParams");
        params.setAccessible(true);
        ((java.util.Map<?, ?>) params.get(null)).clear();
        // and the picture client, which would keep an earlier backend's address
        Field pictures = PicassoManager.class.getDeclaredField("instance");
        pictures.setAccessible(true);
        pictures.set(null, null);
    }

    /** The user that the app finds saved when it starts. */
    public static void saveUser(Account a, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit().putInt("loginID", a.uid).commit();
        ContentValues user = new ContentValues();
        user.put("field6", a.uid);
        user.put("field3", md5(password));
        user.put("field1", "02:00:00:00:00:00");
        app.getContentResolver().insert((Uri) Class.forName("unnamed.DiaryCommentUris").getField("uri06").get(null), user);
    }

    /** Logs the client out and in as the account, as the login screen does. */
    public static void login(Account a, String password) throws Exception {
        ChanceClient.disconnect();
        assertEquals(0, ChanceApplication.getAccountInfo().loginByName(a.loginName, null, md5(password), null, 0));
        ChanceApplication.setLoginId(a.uid);
    }

    public static void stop(Backend backend) {
        ChanceClient.stopWorker();
        ChanceClient.disconnect();
        backend.stop();
        System.clearProperty("chance.backend");
    }

    /** Runs the main looper until the condition holds or about ten seconds pass. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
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
