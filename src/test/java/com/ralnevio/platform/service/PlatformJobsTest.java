package com.ralnevio.platform.service;

import static com.ralnevio.ui.home.AppRunner.md5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.fasterxml.jackson.databind.JsonNode;
import com.ralnevio.platform.common.database.ChanceProvider;
import com.ralnevio.platform.mode.MeetMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.common.DaemonServer;
import com.ralnevio.ui.home.AppRunner;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.receive.RecvActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Map;

import backend.Account;
import backend.Backend;
import unnamed.CciService;
import unnamed.ChanceClient;
import unnamed.NeighborManager;

/**
 * The platform's jobs against the backend stand-in, in-process: the background service started and
 * bound as ClientService binds it, its CciService called as the screens call it. The service's
 * process needs none of the UI's start, so a plain Application stands for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformJobsTest {

    private Backend backend;
    private Account alice;
    private CciService service;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start(0);
        alice = backend.addAccount("alice", "alice@example.com", null, md5("secret"));
        System.setProperty("chance.backend", backend.address());
        AppRunner.newServiceProcess(); // each test has its own backend
        CCRemoteServiceImpl impl = Robolectric.buildService(CCRemoteServiceImpl.class).create().get();
        service = (CciService) impl.onBind(new Intent());
    }

    @After
    public void tearDown() {
        ChanceClient.stopWorker();
        ChanceClient.disconnect();
        backend.stop();
        System.clearProperty("chance.backend");
    }

    @Test
    public void serviceStartsAndClientLogsIn() throws Exception {
        assertEquals(0, service.loginByName("alice", null, md5("secret"), null, 0));
        assertTrue(service.isLoggedIn());
        assertEquals(alice.uid, service.getUserInfoId());
        assertNotNull(backend.session(alice.uid));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertEquals(2, service.loginByName("alice", null, md5("guess"), null, 0));
        assertFalse(service.isLoggedIn());
        assertEquals(2, service.loginById(alice.uid, null, md5("guess"), null, 0));
        assertFalse(service.isLoggedIn());
    }

    @Test
    public void heartbeatGetsAnAnswer() throws Exception {
        service.loginByName("alice", null, md5("secret"), null, 0);
        assertTrue(service.isReady2()); // starts the heartbeat
        long before = alice.lastSeen;
        Thread.sleep(300);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ralnevio.platform.intent.action.HEARTBEAT")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        AppRunner.waitFor(5, 0, () -> alice.lastSeen != before);
        assertTrue(alice.lastSeen > before);
        assertTrue(service.hasData());
    }

    @Test
    public void droppedLinkLogsInAgainWithToken() throws Exception {
        service.loginByName("alice", null, md5("secret"), null, 0);
        backend.session(alice.uid).drop();
        for (int i = 0; i < 50 && service.isLoggedIn(); i++) {
            Thread.sleep(100);
        }
        assertFalse(service.hasData());
        // what ClientService's login does once the network is back: by uid, with the kept password
        assertEquals(0, service.saveRecordWithTags(alice.uid, null, md5("secret"), null, 0));
        assertTrue(service.hasData());
        assertEquals(2, alice.logins);
    }

    @Test
    public void forceLogoutReachesTheApp() throws Exception {
        service.loginByName("alice", null, md5("secret"), null, 0);
        assertTrue(backend.forceLogout(alice.uid));
        Application app = RuntimeEnvironment.getApplication();
        Intent logout = null;
        for (int i = 0; i < 50 && (logout == null || service.isLoggedIn()); i++) { // the close follows the notice
            Thread.sleep(100);
            for (Intent sent : new ArrayList<Intent>(shadowOf(app).getBroadcastIntents())) {
                if ("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_FORCE_LOGOUT".equals(sent.getAction())) {
                    logout = sent;
                }
            }
        }
        assertNotNull(logout);
        assertEquals(1, logout.getIntExtra("msgFlagKey", 0));
        assertFalse(service.isLoggedIn());
    }

    @Test
    @Config(application = ChanceApplication.class)
    public void aPushReachesTheAppOnceWhenClientServiceIsStartedTwice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, CCRemoteServiceImpl.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, CCRemoteServiceImpl.class), (IBinder) service);
        ServiceController<ClientService> client = Robolectric.buildService(ClientService.class).create();
        client.startCommand(0, 1);
        client.startCommand(0, 2); // each screen's onResume asks for it again (ChanceApplication.startServices)
        try {
            service.loginByName("alice", null, md5("secret"), null, 0);
            assertTrue(backend.forceLogout(alice.uid));
            int notices = 0;
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                AppRunner.idle();
                for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (RecvActivity.class.getName().equals(started.getComponent().getClassName())) {
                        notices++;
                    }
                }
            }
            assertEquals(1, notices);
        } finally {
            client.destroy();
        }
    }

    @Test
    @Config(application = ChanceApplication.class)
    public void clientServiceGoesToTheForegroundWhenStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, CCRemoteServiceImpl.class),
                new ComponentName(app, CCRemoteServiceImpl.class), (IBinder) service);
        ServiceController<ClientService> client = Robolectric.buildService(ClientService.class).create();
        client.startCommand(0, 1); // as ChanceApplication.startServices asks for it
        try {
            // Android puts a service in the foreground only for a notification id other than 0
            assertNotEquals(0, shadowOf(client.get()).getLastForegroundNotificationId());
        } finally {
            client.destroy();
        }
    }

    @Test
    public void daemonGoesToTheForegroundWhenStarted() {
        // as ChanceApplication.startServices starts it (its onDestroy ends the process, so it stays)
        DaemonServer daemon = Robolectric.buildService(DaemonServer.class,
                new Intent("com.ralnevio.platform.intent.action.DAEMON.START")).create().startCommand(0, 1).get();
        assertNotEquals(0, shadowOf(daemon).getLastForegroundNotificationId());
    }

    @Test
    public void aMeetRecordIsUploadedAndKeptByTheBackend() throws Exception {
        service.loginByName("alice", null, md5("secret"), null, 0);
        MeetMode meet = new MeetMode();
        meet.setMeetSelfCID(alice.uid);
        meet.setMeetMeetCID(42);
        meet.setMeetCount(3);
        ArrayList<Object> records = new ArrayList<Object>();
        records.add(meet);
        long start = System.currentTimeMillis();
        // what the neighbour scan's MeetInfoUploader does with a counted meet
        assertTrue(ChanceClient.offerPending(records));
        assertTrue(System.currentTimeMillis() - start < 5000); // answered, not left to the 90 s wait
        assertTrue(ChanceClient.getPendingList().isEmpty());
        Map<?, ?> kept = (Map<?, ?>) alice.data.get("meets");
        assertEquals(3, ((JsonNode) kept.get(42)).path("meetCount").asInt());
    }

    @Test
    public void logOutDropsTheNeighboursThatTheLoginsMonitorFound() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI_DIRECT, true);
        service.loginByName("alice", null, md5("secret"), null, 0);
        service.loadCaches(); // as LoginTask does after a login
        for (int i = 0; i < 100 && ChanceClient.chatHelper.monitor == null; i++) {
            Thread.sleep(100);
        }
        NeighborManager monitor = ChanceClient.chatHelper.monitor;
        NeighborInfo met = new NeighborInfo();
        met.setC_Brief_CID(42);
        synchronized (monitor.neighborsLock) {
            monitor.neighbors.add(met);
        }
        assertEquals(1, service.getNeighbors().size());
        service.clearSession(); // AccountActivity's log out
        service.clearData();
        assertTrue(service.getNeighbors().isEmpty());
        assertTrue(monitor.neighbors.isEmpty());
    }

    @Test
    public void theDeviceIsStillLocatedAfterTheServiceLogsInAgain() throws Exception {
        // this process has no fix yet, and its location service is of its own context
        ChanceClient.setLocation(0, 0);
        java.lang.reflect.Field locator = com.tencent.map.geolocation.TencentLocationManager.class.getDeclaredField("instance");
        locator.setAccessible(true);
        locator.set(null, null);
        here(48.85, 2.35);
        service.loginByName("alice", null, md5("secret"), null, 0);
        service.startBackgroundTasks(); // as LoginTask does after a login
        assertTrue(AppRunner.waitFor(10, 0, () -> service.getLocation().getLatitude() != 0));
        assertTrue(service.isReady2()); // ClientService's workers, once it has logged in again
        here(45.76, 4.84); // the device moves
        assertEquals(45.76, service.refreshLocation().getLatitude(), 0.001);
    }

    private static void here(double latitude, double longitude) {
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @Test
    public void providerStoresAndReturnsRows() {
        Robolectric.setupContentProvider(ChanceProvider.class, "com.ralnevio.provider");
        ContentValues row = new ContentValues();
        row.put("field1", 7);
        row.put("field2", 42);
        row.put("field3", 3);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ChanceProvider.CHANCE_MEET_URI, row);
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ChanceProvider.CHANCE_MEET_URI, null,
                "field2=? and field1=?", new String[] { "42", "7" }, null);
        assertTrue(c.moveToFirst());
        assertEquals(3, c.getInt(c.getColumnIndexOrThrow("field3")));
        c.close();
    }
}
