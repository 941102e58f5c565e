package com.ralnevio.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.ui.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Starts the app under Robolectric as Android would: the Application from the manifest (made by
 * the test runner), the launcher activity, then each activity that the current one starts, and
 * each service that the app starts (a service of another process is made when the app binds it).
 * It stops at the first screen that starts nothing more within the wait.
 */
public final class AppRunner {

    /** How long to wait for a screen to start the next one (background routing, services). */
    private static final long WAIT_MS = 15000;

    private final Application app;
    private final Map<String, Service> services = new HashMap<String, Service>();
    private final List<ActivityController<? extends Activity>> activities =
            new ArrayList<ActivityController<? extends Activity>>();
    private Activity current;

    public AppRunner() throws Exception {
        app = RuntimeEnvironment.getApplication();
        installProviders();
    }

    /** Starts the launcher activity and follows the app to the screen it settles on. */
    public Activity start() throws Exception {
        bindRemoteServices();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        long deadline = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < deadline) {
            idle();
            startServices();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                deadline = System.currentTimeMillis() + WAIT_MS;
            } else if (!current.isFinishing() && !backgroundRouting()) {
                break;
            } else {
                Thread.sleep(100);
            }
        }
        idle();
        return current;
    }

    public Activity current() {
        return current;
    }

    /** Every screen opened so far, in order. */
    public List<Activity> opened() {
        List<Activity> opened = new ArrayList<Activity>();
        for (ActivityController<? extends Activity> controller : activities) {
            opened.add(controller.get());
        }
        return opened;
    }

    /**
     * A user saved on this device as the login leaves it (the login id in the preferences file,
     * the password and MAC in UserDao), for the app's next start; readId: the id is also read into
     * ChanceApplication as its onCreate reads it when the process starts (else the app's start
     * logs nobody in by itself).
     */
    public static void saveUser(int uid, String password, boolean readId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_preference", android.content.Context.MODE_PRIVATE).edit()
                .putInt("loginID", uid).commit();
        android.content.ContentValues user = new android.content.ContentValues();
        user.put("field6", uid);
        user.put("field3", password);
        user.put("field1", "02:00:00:00:00:00");
        app.getContentResolver().insert((android.net.Uri) Class.forName("unnamed.DiaryCommentUris")
                .getField("uri06").get(null), user);
        if (readId) {
            ChanceApplication.setLoginId(uid);
        }
    }

    /**
     * Drops the ChanceClient that an earlier test left in this JVM (with its own backend's
     * addresses), as a new process of the background service starts without one; and the earlier
     * test's ClientService link to it (its binder and handler, as its onDestroy clears them), so
     * that its connection monitor, still running, logs nobody in again.
     */
    public static void newServiceProcess() throws Exception {
        com.ralnevio.ui.common.ClientService.uiHandler = null;
        com.ralnevio.ui.common.ClientService.setRemoteService(null);
        dropClient();
    }

    /** The ChanceClient alone (the background service's side of a new process). */
    public static void dropClient() throws Exception {
        java.lang.reflect.Field instance = unnamed.ChanceClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        java.lang.reflect.Field params = unnamed.ChanceClient.class.getDeclaredField("serverParams");
        params.setAccessible(true);
        ((Map<?, ?>) params.get(null)).clear();
    }

    /** The picture client and the app's encryptor keep the picture server of the backend they first met. */
    public static void dropPictureClient() throws Exception {
        java.lang.reflect.Field pictures = unnamed.PicassoManager.class.getDeclaredField("instance");
        pictures.setAccessible(true);
        pictures.set(null, null);
        java.lang.reflect.Field encryptor = ChanceApplication.class.getDeclaredField("encryptor");
        encryptor.setAccessible(true);
        encryptor.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds or the seconds pass (a turn each 100 ms);
     * clockMs > 0 moves the looper's clock on by that much each turn (the screens' delayed posts),
     * 0 runs only what is due. Returns the condition's last value.
     */
    public static boolean waitFor(int seconds, long clockMs, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            if (clockMs > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(clockMs));
            } else {
                idle();
            }
            if (condition.call()) {
                return true;
            }
            Thread.sleep(100);
        }
        return condition.call();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs another app whose launcher screen is the given one (a share SDK opens it). */
    public static void installApp(ComponentName launcherScreen) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(launcherScreen);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcherScreen, launcher);
    }

    /** The text of the latest toast, of the app's own toast layout or a plain one; "" if none. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        TextView own = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.toast_content);
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Logs the client in as another account, as a log out and a login would: the login id goes to
     * 0 first, so that ClientService's connection monitor doesn't log the leaving user in again,
     * and the login waits until the old connection has closed. Gives the login's code (0 when it
     * holds).
     */
    public static int switchUser(backend.Account a, String password) throws Exception {
        ChanceApplication.setLoginId(0);
        disconnect();
        int code = ChanceApplication.getAccountInfo().loginByName(a.loginName, null, md5(password), null, 0);
        ChanceApplication.setLoginId(a.uid);
        return code;
    }

    /**
     * Closes the client's connection as a log out does and waits until it has closed: a user's log
     * out and next log in are seconds apart, and a close told after the next login began would
     * fail that login (SocketMessageHandler.onClose sets its flag to -1).
     */
    public static void disconnect() throws Exception {
        java.lang.reflect.Field socket = unnamed.ChanceClient.class.getDeclaredField("socket");
        socket.setAccessible(true);
        java.lang.reflect.Field client = de.tavendo.autobahn.WebSocketConnection.class.getDeclaredField("client");
        client.setAccessible(true);
        org.java_websocket.client.WebSocketClient old =
                (org.java_websocket.client.WebSocketClient) client.get(socket.get(null));
        unnamed.ChanceClient.disconnect();
        for (int i = 0; i < 100 && old != null && !old.isClosed(); i++) {
            Thread.sleep(100);
        }
    }

    public static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The screen as a user sees it: the activity's class, then each visible text. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
        for (String text : visibleTexts(activity)) {
            sb.append("  ").append(text).append('\n');
        }
        return sb.toString();
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The visible texts under a view, e.g. a dialog's window. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        activities.add(controller);
        current = controller.setup().get();
    }

    /** Makes each service that the app has asked to start, and delivers the start. */
    private void startServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            Service service = service(intent.getComponent().getClassName());
            service.onStartCommand(intent, 0, 1);
        }
    }

    private Service service(String className) throws Exception {
        Service service = services.get(className);
        if (service == null) {
            Class<? extends Service> cls = Class.forName(className).asSubclass(Service.class);
            service = Robolectric.buildService(cls).create().get();
            services.put(className, service);
        }
        return service;
    }

    /**
     * A service that runs in its own process is reached by binding; Android makes it on the
     * first bind. Each one is registered so that a bind gets its binder.
     */
    /** The manifest's content providers, made and attached as Android does before the app runs. */
    private void installProviders() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS);
        if (info.providers == null) {
            return;
        }
        for (ProviderInfo pi : info.providers) {
            Robolectric.setupContentProvider(Class.forName(pi.name).asSubclass(ContentProvider.class), pi.authority);
        }
    }

    private void bindRemoteServices() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES);
        if (info.services == null) {
            return;
        }
        ShadowApplication shadowApp = shadowOf(app);
        for (ServiceInfo si : info.services) {
            if (si.processName != null && !si.processName.equals(app.getPackageName())) {
                Intent bind = new Intent(app, Class.forName(si.name));
                IBinder binder = service(si.name).onBind(bind);
                shadowApp.setComponentNameAndServiceForBindServiceForIntent(bind,
                        new ComponentName(app, si.name), binder);
            }
        }
    }

    /** True while a thread of the app other than the test's is still running. */
    private static boolean backgroundRouting() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && !t.isDaemon() && t != Thread.currentThread()
                    && t.getName().startsWith("Thread-")) {
                return true;
            }
        }
        return false;
    }
}
