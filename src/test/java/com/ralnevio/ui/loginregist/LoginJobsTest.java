package com.ralnevio.ui.loginregist;

import static com.ralnevio.ui.home.AppRunner.md5;
import static com.ralnevio.ui.home.AppRunner.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.ralnevio.ui.R;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.GuideActivity;
import com.ralnevio.ui.home.HomeTabActivity;
import com.ralnevio.ui.loginregist.fragment.RegisterProfileFragment;
import com.ralnevio.ui.loginregist.fragment.ResetPasswordStep2Fragment;
import com.ralnevio.ui.more.AccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.Account;
import backend.Backend;
import backend.RegistrationHandler;
import unnamed.AnalyticsCore;
import unnamed.AppConstants;
import unnamed.ConfirmDialog;
import unnamed.EventStore;
import unnamed.EventTracker;
import unnamed.ImageItem;
import unnamed.ListChoiceDialog;
import unnamed.VersionPrefs;

/**
 * The login jobs, from the app's start against the backend stand-in: log in, register, reset
 * the password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static final String PHONE = "13800138000";

    private Backend backend;
    private Account account;

    @Before
    public void startBackend() throws Exception {
        // a new process: the picture client (a static) forgets an earlier test's server address
        AppRunner.dropPictureClient();
        backend = new Backend().start(0);
        System.setProperty("chance.backend", backend.address());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Log in from the guide: an empty password and a wrong one are refused, the right one reaches
     * the home tabs, whose friends list shows the friend that the backend holds.
     */
    @Test
    public void logIn() throws Exception {
        account = backend.addAccount("alice", "alice@example.com", PHONE, md5("secret1"));
        Account bob = backend.addAccount("bob", "bob@example.com", null, md5("hunter2"));
        account.data.put("friend.friends", new java.util.LinkedHashSet<Integer>(java.util.Arrays.asList(bob.uid)));
        Activity guide = new AppRunner().start();
        assertTrue(guide instanceof GuideActivity);
        FragmentActivity login = (FragmentActivity) follow(guide, R.id.guide_login);

        type(login, R.id.login_edit_text_userid, PHONE);
        click(login, R.id.login_button_login);
        assertEquals(login.getString(R.string.login_fill_account_and_password), toast());
        type(login, R.id.login_edit_text_password, "wrong1");
        click(login, R.id.login_button_login);
        assertTrue(AppRunner.waitFor(15, 0, () -> login.getString(R.string.login_wrong_password).equals(toast())));

        type(login, R.id.login_edit_text_password, "secret1");
        click(login, R.id.login_button_login);
        Intent home = nextStarted();
        assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
        // the login started the service's worker: its heartbeat reaches the backend
        long loggedIn = account.lastSeen;
        assertTrue(AppRunner.waitFor(15, 0, () -> {
            login.sendBroadcast(new Intent("com.ralnevio.platform.intent.action.HEARTBEAT").setPackage(login.getPackageName()));
            return account.lastSeen > loggedIn;
        }));
        // the login's table sync brought bob to the device: the relations tab's friends list shows him
        Activity tabs = open(home);
        click(tabs, R.id.home_tab_relation);
        ((android.widget.TabHost) tabs.findViewById(R.id.relation_tabhost)).setCurrentTab(1); // the friends tab, as a tap on it
        assertTrue(AppRunner.describe(tabs), AppRunner.waitFor(10, 0, () -> AppRunner.visibleTexts(tabs).contains("bob")));

        // the next start goes to the home tabs without a login screen
        AppRunner next = new AppRunner();
        assertTrue(next.start() instanceof HomeTabActivity);
        for (Activity opened : next.opened()) {
            assertFalse(opened instanceof LoginActivity || opened instanceof UserLoginActivity);
        }
    }

    /** Reset the password by SMS code: a wrong code is refused, the right one stores the new password. */
    @Test
    public void resetPassword() throws Exception {
        account = backend.addAccount("alice", "alice@example.com", PHONE, md5("secret1"));
        Activity guide = new AppRunner().start();
        FragmentActivity login = (FragmentActivity) follow(guide, R.id.guide_login);
        Activity way = follow(login, R.id.login_tv_forgetpass);
        FragmentActivity reset = (FragmentActivity) follow(way, R.id.btn_reset_by_sms);

        type(reset, R.id.register_main_et_phone, PHONE);
        click(reset, R.id.register_main_tv_get_code);
        assertTrue(AppRunner.waitFor(15, 0, () -> RegistrationHandler.codeSentTo(backend, PHONE, true) != null));
        type(reset, R.id.register_main_et_verify_code, "000000");
        click(reset, R.id.register_main_btn_register);
        assertTrue(AppRunner.waitFor(15, 0, () -> toast().startsWith("7:")));

        type(reset, R.id.register_main_et_verify_code, RegistrationHandler.codeSentTo(backend, PHONE, true));
        click(reset, R.id.register_main_btn_register);
        assertTrue(AppRunner.waitFor(15, 0, () -> shown(reset) instanceof ResetPasswordStep2Fragment));
        type(reset, R.id.edit_change_password1, "newpass1");
        type(reset, R.id.edit_change_password2, "newpass1");
        click(reset, R.id.bt_change_password_submit);
        assertTrue(AppRunner.waitFor(15, 0, () -> md5("newpass1").equals(account.password)));
    }

    /**
     * Register from the guide by SMS code, with a nickname, sex, birthday and an avatar (the photo
     * selector's and the crop's results handed back): an empty nickname is refused; the new account
     * keeps its profile and avatar, and logs in to the home tabs.
     */
    @Test
    public void register() throws Exception {
        Activity guide = new AppRunner().start();
        FragmentActivity reg = (FragmentActivity) follow(guide, R.id.guide_register);

        type(reg, R.id.register_main_et_phone, PHONE);
        click(reg, R.id.register_main_tv_get_code);
        assertTrue(AppRunner.waitFor(15, 0, () -> RegistrationHandler.codeSentTo(backend, PHONE, false) != null));
        type(reg, R.id.register_main_et_verify_code, RegistrationHandler.codeSentTo(backend, PHONE, false));
        type(reg, R.id.register_main_et_password, "secret1");
        click(reg, R.id.register_main_btn_register);
        assertTrue(AppRunner.waitFor(15, 0, () -> shown(reg) instanceof RegisterProfileFragment));

        click(reg, R.id.iv_register_avatar);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        ArrayList<ImageItem> photos = new ArrayList<ImageItem>();
        photos.add(new ImageItem(photo.getPath()));
        handBack(reg, new Intent().putExtra("photos", photos));
        new File(AppConstants.avatarDir).mkdirs();
        Files.write(new File(AppConstants.avatarDir + "crop.jpg").toPath(), new byte[] {4, 5, 6});
        handBack(reg, new Intent().putExtra("key", "crop.jpg"));

        click(reg, R.id.rb_register_female);
        click(reg, R.id.edit_register_birthday);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(reg, R.id.btn_register_finish);
        assertNotNull(((EditText) reg.findViewById(R.id.edit_register_nickname)).getError());

        type(reg, R.id.edit_register_nickname, "Ann");
        click(reg, R.id.btn_register_finish);
        Intent home = nextStarted();
        assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
        Account a = backend.findAccount(4, PHONE);
        assertEquals(md5("secret1"), a.password);
        assertEquals("Ann", a.data.get("nickname"));
        assertNotNull(backend.pictures.pictures.get("avatarImgBucket/" + a.data.get("picture")));
    }

    /**
     * Register by SMS code from the guide: the screen turns while the birthday picker shows; the
     * picker comes back and the birthday picked in it is set.
     */
    @Test
    public void birthdayPickedAfterTurningTheScreen() throws Exception {
        Activity guide = new AppRunner().start();
        click(guide, R.id.guide_register);
        ActivityController<? extends Activity> screen = controller(nextStarted());
        FragmentActivity reg = (FragmentActivity) screen.get();

        type(reg, R.id.register_main_et_phone, PHONE);
        click(reg, R.id.register_main_tv_get_code);
        assertTrue(AppRunner.waitFor(15, 0, () -> RegistrationHandler.codeSentTo(backend, PHONE, false) != null));
        type(reg, R.id.register_main_et_verify_code, RegistrationHandler.codeSentTo(backend, PHONE, false));
        type(reg, R.id.register_main_et_password, "secret1");
        click(reg, R.id.register_main_btn_register);
        assertTrue(AppRunner.waitFor(15, 0, () -> shown(reg) instanceof RegisterProfileFragment));

        click(reg, R.id.edit_register_birthday);
        screen.recreate(); // the screen turns
        FragmentActivity turned = (FragmentActivity) screen.get();
        AppRunner.idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
        assertTrue(shown(turned) instanceof RegisterProfileFragment);
        assertEquals("1991-03-12", ((EditText) turned.findViewById(R.id.edit_register_birthday)).getText().toString());
    }

    /**
     * Register by mail from the login screen that the app shows after a log out (the guide seen
     * before): a mail already used is refused; the avatar goes up on the picture server's id token
     * that the earlier login left on the device (the screen asks for one, and uploads it before the
     * account exists); the new account is made and logs in to the home tabs.
     */
    @Test
    public void registerByMail() throws Exception {
        Account alice = backend.addAccount("alice", "alice@example.com", PHONE, md5("secret1"));
        VersionPrefs.setVersionCode(RuntimeEnvironment.getApplication(), ChanceApplication.getPrefsName(), 1);
        AppRunner runner = new AppRunner();
        AppRunner.saveUser(alice.uid, md5("secret1"), true);
        assertTrue(runner.start() instanceof HomeTabActivity);
        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        click(account, R.id.btn_third_layout);
        ((ListChoiceDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 0, 0);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        open(nextStarted()); // MainActivity, which sends a device without a user to the login screen
        Activity login = open(nextStarted());
        assertTrue(login instanceof UserLoginActivity);

        Activity start = follow(login, R.id.tv_login_register);
        type(start, R.id.register_main_et_mail, "alice@example.com");
        type(start, R.id.register_main_et_nickname, "carol");
        type(start, R.id.register_main_et_password, "secret3");
        type(start, R.id.register_main_et_repassword, "secret3");
        click(start, R.id.register_main_btn_register);
        assertTrue(AppRunner.waitFor(15, 0, () -> start.getString(R.string.register_fail_mail).equals(toast())));
        type(start, R.id.register_main_et_mail, "carol@example.com");
        click(start, R.id.register_main_btn_register);
        Activity finish = open(nextStarted());

        click(finish, R.id.iv_register_maininfo_avater);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        ArrayList<ImageItem> photos = new ArrayList<ImageItem>();
        photos.add(new ImageItem(photo.getPath()));
        handBack(finish, new Intent().putExtra("photos", photos));
        new File(AppConstants.avatarDir).mkdirs();
        Files.write(new File(AppConstants.avatarDir + "crop.jpg").toPath(), new byte[] {4, 5, 6});
        handBack(finish, new Intent().putExtra("key", "crop.jpg"));
        type(finish, R.id.edit_register_maininfo_loginname, "Carol");
        click(finish, R.id.btn_register_maininfo_finish);
        Activity suc = open(nextStarted());
        assertTrue(suc instanceof RegisterSucActivity);

        click(suc, R.id.register_btn_start);
        Intent home = nextStarted();
        assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
        Account carol = backend.findAccount(2, "carol@example.com");
        assertEquals(md5("secret3"), carol.password);
        assertNotNull(backend.pictures.pictures.get("avatarImgBucket/" + carol.data.get("picture")));
        assertNotNull(backend.session(carol.uid));
    }

    /**
     * The login page seen twice (the user leaves the screen and comes back) and then the app left
     * through the account screen's clearing of the cache: both visits are added to the page's
     * count that the tracker keeps on the device.
     */
    @Test
    public void loginPageVisitsAreAllCountedWhenTheAppExits() throws Exception {
        // a new process: the tracker (a static) forgets an earlier test's store
        java.lang.reflect.Field store = EventStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        java.lang.reflect.Field tracker = EventTracker.class.getDeclaredField("tracker");
        tracker.setAccessible(true);
        ((AnalyticsCore) tracker.get(null)).initialized = false;
        account = backend.addAccount("alice", "alice@example.com", PHONE, md5("secret1"));
        Activity guide = new AppRunner().start();
        click(guide, R.id.guide_login);
        ActivityController<? extends Activity> screen = controller(nextStarted());
        FragmentActivity login = (FragmentActivity) screen.get();
        screen.pause().resume(); // the user comes back to the login screen
        AppRunner.idle();
        type(login, R.id.login_edit_text_userid, PHONE);
        type(login, R.id.login_edit_text_password, "secret1");
        click(login, R.id.login_button_login);
        assertEquals(HomeTabActivity.class.getName(), nextStarted().getComponent().getClassName());

        Activity accountScreen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        click(accountScreen, R.id.btn_third_layout);
        ((ListChoiceDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 1, 1);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        // the clearing thread ends the app last of all
        assertTrue(AppRunner.waitFor(15, 0, () -> ShadowProcess.wasKilled(android.os.Process.myPid())));
        AppRunner.newServiceProcess(); // and its background service's state with it
        SharedPreferences counts = EventStore.getPreferences(RuntimeEnvironment.getApplication());
        assertEquals(2, counts.getInt("event:" + login.getString(R.string.flurryagent_login1_main_view), 0));
    }

    /** Gives the activity that the screen started for a result the result it expects. */
    private static void handBack(Activity from, Intent result) throws Exception {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        assertTrue(AppRunner.waitFor(15, 0, () -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null));
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(from).receiveResult(started[0].intent, Activity.RESULT_OK, result);
        AppRunner.idle();
    }

    // ----- helpers -----

    private static Activity follow(Activity from, int viewId) throws Exception {
        click(from, viewId);
        return open(nextStarted());
    }

    private static ActivityController<? extends Activity> controller(Intent next) throws Exception {
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup();
    }

    private static Activity open(Intent next) throws Exception {
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(AppRunner.waitFor(15, 0, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private static void type(Activity activity, int id, String text) {
        AppRunner.idle();
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        AppRunner.idle();
        activity.findViewById(id).performClick();
        AppRunner.idle();
    }
}
