/*
 * Runs as a long-lived Android service. onCreate obtains the ChanceClient instance and runs a
 * StartupTask on the shared ExecutorManager pool, creating a cached thread pool first when none
 * exists yet. Every start request puts the service in the foreground and asks the system to
 * recreate it if it is killed. Removing the task schedules a restart one second later, and
 * onDestroy stops the ChanceClient worker, waits two seconds and ends the whole process. Every
 * binding client receives the same CCRemoteServiceHandler built over this instance.
 */
package com.ralnevio.platform.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.Executors;

import unnamed.ActivityDataLoader;
import unnamed.AttLoveMarkRepository;
import unnamed.AttentionHelper;
import unnamed.BlacklistService;
import unnamed.BngService;
import unnamed.CCRemoteServiceHandler;
import unnamed.ChanceClient;
import unnamed.DiaryNetApi;
import unnamed.EmptyHolder;
import unnamed.EyeshareVerChecker;
import unnamed.ExecutorManager;
import unnamed.FileManager;
import unnamed.FileSyncClient;
import unnamed.FileTransferUtil;
import unnamed.GroupRequests;
import unnamed.ListHelper;
import unnamed.LocationManager;
import unnamed.LoginHelper;
import unnamed.MeetHelper;
import unnamed.PhotoWallApi;
import unnamed.StartupTask;
import unnamed.SystemTimeSource;
import unnamed.TeamRequests;
import unnamed.ThrowPersonUtilKt;
import unnamed.TradeRequests;
import unnamed.UserAuthRequests;
import unnamed.UserNameRemarkRequests;
import unnamed.VersionInfoFetcher;
import unnamed.WifiDeviceInfo;

public class CCRemoteServiceImpl extends Service {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null before creation and after
	 * destruction.
	 */
	private ChanceClient serviceHelper = null;

	private FileSyncClient preferences = new FileSyncClient();
	public FileTransferUtil settings = new FileTransferUtil();
	private ListHelper accountManager = new ListHelper();
	public AttLoveMarkRepository dataStore = new AttLoveMarkRepository();
	private DiaryNetApi networkManager = new DiaryNetApi();
	private AttentionHelper sessionManager = new AttentionHelper();
	private GroupRequests messageManager = new GroupRequests();
	private UserAuthRequests contactManager = new UserAuthRequests();
	private LoginHelper pushManager = new LoginHelper();
	private FileManager fileManager = new FileManager();
	public SystemTimeSource logger = new SystemTimeSource();
	/**
	 * Field initializers that receive this run inside the constructor, before onCreate and before
	 * the service's base context is attached.
	 */
	public WifiDeviceInfo binder = new WifiDeviceInfo(this);
	private EmptyHolder timerManager = new EmptyHolder();
    private BlacklistService cacheManager = new BlacklistService();
	public VersionInfoFetcher remoteBinder = new VersionInfoFetcher(this);
	private UserNameRemarkRequests clientManager = new UserNameRemarkRequests();
	private BngService eventBus = new BngService();
	private PhotoWallApi taskManager = new PhotoWallApi();
	private MeetHelper configManager = new MeetHelper();
	private ThrowPersonUtilKt syncManager = new ThrowPersonUtilKt();
	private LocationManager locationManager = new LocationManager();
	private ActivityDataLoader updateManager = new ActivityDataLoader();
	private EyeshareVerChecker statsManager = new EyeshareVerChecker();
	private TeamRequests reportManager = new TeamRequests();
	private TradeRequests shareManager = new TradeRequests();
	/**
	 * onBind returns this single handler for every binding.
	 */
	private final CCRemoteServiceHandler serviceBinder = new CCRemoteServiceHandler(this);

	@Override
	public void onCreate() {
		super.onCreate();

		serviceHelper = ChanceClient.getInstance(this);
		final ExecutorManager executorManager = ExecutorManager.getInstance();

		final StartupTask startupTask = new StartupTask(this);
		// The pool is created lazily and stored on the shared ExecutorManager, so later callers
		// reuse it instead of creating their own.
		if (executorManager.executor == null) {
			executorManager.executor = Executors.newCachedThreadPool();
		}
		executorManager.executor.execute(startupTask);
	}

    @SuppressLint("NewApi")
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// startForeground requires a notification, and this one is built without any content set.
    	Notification notification = new Notification.Builder(this).build();
		startForeground(65810, notification);
		
        // START_STICKY makes the system recreate the service after killing it and call
        // onStartCommand again with a null intent, which re-enters the foreground.
        return START_STICKY;
    }
 
	@SuppressLint("NewApi")
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		Intent restartService = new Intent(
				getApplicationContext(), this.getClass());
		// Limiting the intent to this package means only this app's component can receive the
		// restart.
		restartService.setPackage(getPackageName());
		// FLAG_ONE_SHOT lets the pending intent fire only once, so each task removal yields a
		// single restart.
		PendingIntent restartServicePI = PendingIntent.getService(getApplicationContext(),
				1, restartService, PendingIntent.FLAG_ONE_SHOT);
		//Restart the service once it has been killed android  
		AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		// From API 19 the plain set() alarms may be delivered late, so setExact is used there to
		// keep the one-second delay.
		boolean runningKitkat = android.os.Build.VERSION.SDK_INT >= 19;
		if(runningKitkat) {
			// The RTC alarm is set to the current wall-clock time plus 1000 ms. RTC does not wake
			// the device, so a sleeping device delivers the alarm on wake.
			alarmService.setExact(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartServicePI);
		}
		else {
			alarmService.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartServicePI);
		}

		super.onTaskRemoved(rootIntent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ChanceClient.stopWorker();
		stopForeground(true);
		stopSelf();
		serviceHelper = null;
		try {
			// Blocks the calling thread for 2000 ms before the process ends. If the thread is
			// interrupted, exit follows immediately.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			final StringBuilder sb = new StringBuilder();
			sb.append("exception:").append(e.getMessage());
		}
		// Ends the whole process, so all threads and in-memory state of the app are lost along
		// with this service.
		System.exit(0);
	}

	@Override
	public IBinder onBind(final Intent intent) {
		return serviceBinder;
	}

	@Override
	public boolean onUnbind(final Intent intent) {
		return super.onUnbind(intent);
	}
}
