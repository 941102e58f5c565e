/*
 * Holds process-wide state in static fields: the login id, theme and nickname from shared
 * preferences, the screen sides, the account service handle, the encryptor and the resource maps.
 * On creation it loads the saved login, creates the storage directories, measures the screen and
 * shifts the public int arrays of three tables in place. startServices and stopServices ask
 * ActivityManager whether the daemon, client and core services and their processes are alive
 * before starting or stopping them. The static getters depend on onCreate having set instance and
 * appContext first.
 */
package com.ralnevio.ui.home;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiConfiguration;
import android.os.RemoteException;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ralnevio.platform.mode.CLocation;
import com.ralnevio.ui.R;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.common.DaemonServer;

import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import unnamed.AppComponent;
import unnamed.AppConstants;
import unnamed.AppModule;
import unnamed.BitmapCache;
import unnamed.BitmapUtils;
import unnamed.CciService;
import unnamed.IntTableA;
import unnamed.IntTableB;
import unnamed.IntTableC;
import unnamed.PicassoManager;
import unnamed.StorageUtils;
import unnamed.WifiNetworkTools;

@SuppressLint("NewApi")
public class ChanceApplication extends MultiDexApplication
{
	/**
	 * Null until setAccountInfo is called. The location and neighbour methods below call it
	 * directly.
	 */
	private static CciService accountInfo = null;
	private static ChanceApplication appContext = null;
	public static ArrayList<String> whitelist = new ArrayList<String>();
	/**
	 * The setters replace this map and the field map whole; nothing is merged.
	 */
	private static HashMap<String, Integer> resourceIdMap = new HashMap<String, Integer>();
	private static HashMap<String, Integer> fieldMap = new HashMap<String, Integer>();
	/**
	 * A value of 0 means no user. The id also names the per-user preferences file, so with no
	 * user, theme and nickname are read from a file named "0".
	 */
	private static int loginId = 0;
	private static String nickname;
	/**
	 * A value of 0 means not yet measured. The screen-side getters measure again when they find 0.
	 */
	private static int screenDensityDpi = 0;
	private static int screenLongSide = 0;
	private static int screenShortSide = 0;
	private static int themeId = 0;
	/**
	 * Stays null if PicassoManager.getInstance throws GeneralSecurityException; getEncryptor then
	 * tries again.
	 */
	private static PicassoManager encryptor;
	
	private static ChanceApplication instance = null;
	private static int currentState = 0;
	
	public static boolean enabled = true;
	public static boolean serviceEnabled = true;
	/** True until the first start screen of this process has shown the splash. */
	public static boolean isFirstLaunch = true;
	
	
	/**
	 * Built on first request by either getAppComponent method and kept on this instance.
	 */
	public AppComponent appComponent;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		appContext = this;
		instance = this;

		// The login id has to be read first, because it selects the per-user preferences file that
		// the theme and nickname come from.
		loginId = appContext.getSharedPreferences("app_preference",
				Context.MODE_PRIVATE).getInt("loginID", 0);
		String loginString = appContext.getSharedPreferences("app_preference",
				Context.MODE_PRIVATE).getString("login_string", "");

		themeId = appContext.getSharedPreferences(ChanceApplication.getLoginId() + "",
				Context.MODE_PRIVATE).getInt("chance_theme", 0);

		int theme_item_id = appContext.getSharedPreferences(ChanceApplication.getLoginId() + "",
				Context.MODE_PRIVATE).getInt("chance_theme_item", 0);
		nickname = appContext.getSharedPreferences(ChanceApplication.getLoginId() + "",
				Context.MODE_PRIVATE).getString("nickname", "");

		// Creates the media and cache directories through StorageUtils before anything writes into
		// them.
		StorageUtils.makeDir(AppConstants.diaryImgDir);
		StorageUtils.makeDir(AppConstants.chatAudioDir);
		StorageUtils.makeDir(AppConstants.chatImgDir);
		StorageUtils.makeDir(AppConstants.mapImgDir);
		StorageUtils.makeDir(AppConstants.dcimDir);
		StorageUtils.makeDir(AppConstants.groupPicDir);
		StorageUtils.makeDir(AppConstants.logoDir);
		StorageUtils.makeDir(AppConstants.thumbDir);
		StorageUtils.makeDir("thumbail");
		StorageUtils.makeDir("hasBig");
		StorageUtils.makeDir(AppConstants.cacheDir);
		StorageUtils.makeDir(AppConstants.themeOriginDir);
		StorageUtils.makeDir(AppConstants.themeGsDir);
		
		Resources res = getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		float density = metrics.density;
		int densityDpi = metrics.densityDpi;
		// The sides do not depend on orientation: both a 1080x1920 portrait screen and a 1920x1080
		// landscape one give a long side of 1920 and a short side of 1080.
		screenLongSide = (height > width) ? height : width;
		screenShortSide = (height > width) ? width : height;
		screenDensityDpi = (int) densityDpi;

		// The tables are static, so the shifted values stay in place for the life of the process.
		decodeIntTables();
	}

	// Shifts every int[] field of the tables by a fixed offset when its first value matches
	private synchronized void decodeIntTables()
	{
		// Only public fields whose type name is "[I", the JVM name for int[], are handled. Each
		// array is changed in place, so every reader sees the new values. For example, {63, 1, 2}
		// becomes {99, 37, 38}, while an array starting with any other value gets offset 0 and
		// stays as it is. After a shift the first value is no longer 63, so a second call leaves
		// the array unchanged.
		Field[] fields = IntTableB.class.getFields();
		int[] intTable = null;
		for (int i = 0; i < fields.length; i++) {
			try {
				if (fields[i].getType().getName().equals("[I")) {
					// get(null) reads the field as a static field.
					intTable = (int[]) fields[i].get(null);
					int offset = 0;
					if (intTable[0] == 63) {
						offset = 36;
					}

					for (int j = 0; j < intTable.length; j++) {
						intTable[j] += offset;
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		// Same pass for IntTableC, matching on a first value of 28 and adding 54.
		fields = IntTableC.class.getFields();
		intTable = null;
		for (int i = 0; i < fields.length; i++) {
			try {
				if (fields[i].getType().getName().equals("[I")) {
					intTable = (int[]) fields[i].get(null);
					int offset = 0;
					if (intTable[0] == 28) {
						offset = 54;
					}

					for (int j = 0; j < intTable.length; j++) {
						intTable[j] += offset;
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		// Same pass for IntTableA, matching on 5 and adding 136; for example, {5, 10} becomes
		// {141, 146}.
		fields = IntTableA.class.getFields();
		intTable = null;
		for (int i = 0; i < fields.length; i++) {
			try {
				if (fields[i].getType().getName().equals("[I")) {
					intTable = (int[]) fields[i].get(null);
					int offset = 0;
					if (intTable[0] == 5) {
						offset = 136;
					}

					for (int j = 0; j < intTable.length; j++) {
						intTable[j] += offset;
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static ChanceApplication getInstance()
	{
		return instance;
	}

	/**
	 * The preferences file of the app: the saved login id ("loginID") and the version seen.
	 */
	public static String getPrefsName()
	{
		return "app_preference";
	}

	/**
	 * A user has logged in: the per-user settings (theme, nickname) are read again from the
	 * preferences file named after the new login id.
	 */
	public static void onUserLogin()
	{
		loadUserSettings();
	}

	/**
	 * A user has logged out (login id 0): the per-user settings go back to those of no user.
	 */
	public static void clearLoginState()
	{
		loadUserSettings();
	}

	/** The same as clearLoginState, under the name ClientService uses. */
	public static void clearLoginData()
	{
		clearLoginState();
	}

	/**
	 * Reads from the file named by the current loginId, so setLoginId must come first. Keys that
	 * are missing give theme 0 and an empty nickname.
	 */
	private static void loadUserSettings()
	{
		themeId = appContext.getSharedPreferences(getLoginId() + "",
				Context.MODE_PRIVATE).getInt("chance_theme", 0);
		nickname = appContext.getSharedPreferences(getLoginId() + "",
				Context.MODE_PRIVATE).getString("nickname", "");
	}

	/**
	 * Run by the first screen: prepares the encryptor and starts the background services.
	 */
	public final void init()
	{
		initEncryptor();
		startServices();
	}
	

	/**
	 * A service counts as running only when ActivityManager lists its class and its process is
	 * also alive. The core service is never started directly. When ClientService is up but the
	 * core service or its process is missing, startService is sent to ClientService again, which
	 * makes ClientService handle another start command.
	 */
	public final void startServices()
	{
		boolean daemonServerRunning = isServiceRunning("com.ralnevio.ui.common.DaemonServer")
				&& isProcessRunning("com.ralnevio.ui:ChanceDaemon");
		if (!daemonServerRunning) {
			DaemonServer.startDaemon(getApplicationContext());
		}

		boolean clientServiceRunning = isServiceRunning("com.ralnevio.ui.common.ClientService")
				&& isProcessRunning("com.ralnevio.ui");
		if (!clientServiceRunning) {
			startService(new Intent(getApplicationContext(), ClientService.class));
		} else {
			boolean coreServiceRunning = isServiceRunning("com.ralnevio.platform.service.CCRemoteServiceImpl")
					&& isProcessRunning("com.ralnevio.ui:ChanceCore");
			if (!coreServiceRunning) {
				startService(new Intent(getApplicationContext(), ClientService.class));
			}
		}
	}

	/**
	 * Unlike startServices, this uses OR: either the class listing or the process alone is enough
	 * to send the stop. The caller then waits two seconds before the method returns. If that sleep
	 * is interrupted, it ends early and the interruption is dropped.
	 */
	public final void stopServices()
	{
		boolean daemonServerRunning = isServiceRunning("com.ralnevio.ui.common.DaemonServer")
				|| isProcessRunning("com.ralnevio.ui:ChanceDaemon");
		if (daemonServerRunning) {
			DaemonServer.stopDaemon(getApplicationContext());
		}

		boolean clientServiceRunning = isServiceRunning("com.ralnevio.ui.common.ClientService")
				|| isProcessRunning("com.ralnevio.ui");
		if (clientServiceRunning) {
			stopService(new Intent(getApplicationContext(), ClientService.class));
		}

		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.getMessage();
		}
	}

	/**
	 * Compares full class names, so a name without its package never matches. Integer.MAX_VALUE
	 * asks for every running service.
	 */
	public final boolean isServiceRunning(String serviceName)
	{
		boolean isRunning = false;

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
			ComponentName serviceName2 = serviceInfo.service;

			if (serviceName.equals(serviceName2.getClassName())) {
				isRunning = true;
				break;
			}
		}

		return isRunning;
	}

	/**
	 * A null process list counts as not running. Separate processes are named with a colon suffix,
	 * for example com.ralnevio.ui:ChanceDaemon, and the name must match exactly.
	 */
	public final boolean isProcessRunning(String processName)
	{
		boolean isRunning = false;

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		if (processInfos != null) {
			Iterator<ActivityManager.RunningAppProcessInfo> iterator = processInfos.iterator();
			while (iterator.hasNext()) {
				String processName2 = iterator.next().processName;
				if (processName.equals(processName2)) {
					isRunning = true;
					break;
				}
			}
		}

		return isRunning;
	}

	

	public static void setAccountInfo(CciService cciService)
	{
		accountInfo = cciService;
	}

	public static CciService getAccountInfo()
	{
		return accountInfo;
	}

	/** The last location fix that the core service holds. */
	public CLocation getLastLocation() throws RemoteException {
		return accountInfo.getLocation();
	}

	/** A new location fix: the core service locates again and waits for it. */
	public CLocation getLocation() throws RemoteException {
		return accountInfo.refreshLocation();
	}

	/** The users near (latitude, longitude), page by page, of the given sex, from the core service. */
	public ArrayList queryNeighbors(double latitude, double longitude, int page, int sex) throws RemoteException {
		return accountInfo.queryNeighbors(latitude, longitude, page, sex);
	}

	/** Whether the device has a network connection, as ClientService sees it. */
	public static boolean isConnected() {
		return ClientService.isNetworkConnected();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
	}

	public static synchronized void setCurrentState(int state)
	{
		currentState = state;
	}

	public static int getCurrentState()
	{
		return currentState;
	}
	/**
	 * Measures again when the value is still 0 and fills in both sides at once, so the long-side
	 * getter needs no second measurement. This fallback needs instance to be set.
	 */
	public static int getScreenShortSide() {
		if (screenShortSide == 0) {
			DisplayMetrics metrics = ChanceApplication.instance.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			screenShortSide = (height > width) ? width : height;
			screenLongSide = (height > width) ? height : width;
		}

		return screenShortSide;
	}

	/**
	 * Same fallback as getScreenShortSide, through the same shared fields.
	 */
	public static int getScreenLongSide() {

		if (screenLongSide == 0) {
			DisplayMetrics metrics = ChanceApplication.instance.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			screenShortSide = (height > width) ? width : height;
			screenLongSide = (height > width) ? height : width;

		}
		return screenLongSide;
	}
	public static void setLoginId(int id) {
		loginId = id;
	}

	public static int getLoginId() {
		return loginId;
	}

	public static void setNickname(String nick) {
		nickname = nick;
	}

	public static String getNickname() {
		return nickname;
	}
	public static int getScreenDensityDpi() {
		return screenDensityDpi;
	}

	/**
	 * Returns true only when the account service both has data and reports a connection. A null
	 * accountInfo, or an exception from either call, gives false.
	 */
	public static boolean isLoggedIn() {
		try {
			if (accountInfo.hasData() && accountInfo.isConnected2()) {

				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();

			return false;
		}

	}

	/**
	 * A GeneralSecurityException is dropped and leaves encryptor as it was.
	 */
	public static void initEncryptor() {
		try {
			encryptor = PicassoManager.getInstance(appContext);
		} catch (GeneralSecurityException e) {
		}
	}

	/**
	 * Creates the encryptor on first use. It can still return null if creation fails again.
	 */
	public static PicassoManager getEncryptor() {
		if (encryptor == null) {
			try {
				encryptor = PicassoManager.getInstance(appContext);
			} catch (GeneralSecurityException e) {
			}
		}
		return encryptor;
	}
	
	public static void setThemeId(int id) {
		themeId = id;
	}
	public static int getThemeId() {
		return themeId;
	}
	
	public static void placeholder() {
	}
	
	public static HashMap<String,Integer> getResourceIdMap() {
		return resourceIdMap;
	}

	public static void setResourceIdMap(HashMap<String,Integer> map) {
		resourceIdMap = map;
	}
	/**
	 * Tries the "background" cache entry first. On a miss it loads the scaled theme image from the
	 * theme directory, and falls back to the bundled chat_bg drawable if that fails. Whichever is
	 * found is cached, so later calls hit the cache.
	 */
	public static BitmapDrawable getBackgroundDrawable() {
		Resources res = instance.getResources();
		BitmapDrawable drawable = null;
		if (BitmapCache.getInstance().lruCache != null) {
			drawable = (BitmapDrawable) BitmapCache.getInstance().lruCache.get("background");
		}

		if (drawable == null) {
			String theme = AppConstants.themeOriginDir + "theme";
			drawable = BitmapUtils.loadDrawableScaled(appContext, theme);
			if (drawable == null)
				drawable = (BitmapDrawable) res.getDrawable(R.drawable.chat_bg);
			if (drawable != null) {
				BitmapCache.getInstance().putBitmap("background", drawable);
			}
		}
		return drawable;
	}
	/**
	 * Recycles the bitmap of the cached background before storing the new one, so no view may
	 * still be drawing the old drawable.
	 */
	public static void setBackgroundDrawable(BitmapDrawable drawable) {
		BitmapDrawable ddrawable = null;
		if (BitmapCache.getInstance().lruCache != null) {
			ddrawable = (BitmapDrawable) BitmapCache.getInstance().lruCache.get("background");
		}

		if (ddrawable != null) {
			if (!(ddrawable.getBitmap().isRecycled())) {
				ddrawable.getBitmap().recycle();
			}

		}

		BitmapCache.getInstance().putBitmap("background", drawable);
	}
	 public static HashMap<String, Integer> getFieldMap() {
		 return fieldMap;
	 }

     public static void setFieldMap(HashMap<String,Integer> map) {
    	 fieldMap = map;
     }
     
     /**
      * On first call, builds the component with an AppModule around the application and stores it
      * on the application object. Both overloads therefore share one component.
      */
     public static AppComponent getAppComponent(Context context) {
 		if (((ChanceApplication) context.getApplicationContext()).appComponent == null) { 
 			ChanceApplication application = (ChanceApplication) context.getApplicationContext();
 			AppComponent.Builder builder = AppComponent.builder();
 			builder.appModule = new AppModule(application);
 			application.appComponent = builder.build();
 			
 		}
 	    return ((ChanceApplication) context.getApplicationContext()).appComponent;
 	}
     
     /**
      * Same as the Context overload, but reached through the static instance, so onCreate must
      * have run.
      */
     public static AppComponent getAppComponent() {
  		if (instance.appComponent == null) { 
  			ChanceApplication application = instance;
  			AppComponent.Builder builder = AppComponent.builder();
  			builder.appModule = new AppModule(application);
  			application.appComponent = builder.build();
  			
  		}
  	    return instance.appComponent;
  	}
     
     /**
      * Timer task that can turn wifi on and then remove saved networks that have no key at all.
      */
     public static final class WifiCheckTask extends java.util.TimerTask
 	{
 		private ClientService service = null;
 		private boolean wifiRequired = false;
 		
 		public WifiCheckTask(ClientService service, boolean wifiRequired)
 		{
 			this.service = service;
 			this.wifiRequired = wifiRequired;
 		}
 		
 		@Override
 		public final void run()
 		{
 			WifiNetworkTools nt = new WifiNetworkTools(service);
 			// The cases work out as follows. Wifi on with no network available leads to a purge.
 			// Wifi on with a network available does nothing. Wifi off and not required does
 			// nothing. Wifi off and required turns wifi on and then purges.
 			boolean flag = wifiRequired;			
 			if (nt.wifiManager.isWifiEnabled())
 			{
 				flag = !WifiNetworkTools.isNetworkAvailable();
 			}
 			else if (flag)
 			{ 				
 				if (!nt.wifiManager.isWifiEnabled())
 				{
 					nt.wifiManager.setWifiEnabled(true);
 					int i = 0;
 					// Polls up to 15 times at 600 ms, about 9 seconds at most, then waits one more
 					// second whatever the result. An interrupted sleep does not count toward the
 					// 15 tries.
 					while (!nt.wifiManager.isWifiEnabled() && i < 15)
 					{
 						try
 						{
 							Thread.sleep(600);
 							i++;
 						}
 						catch (InterruptedException e)
 						{
 							e.getMessage();
 						}	
 					}			
 					nt.wifiManager.isWifiEnabled();
 					try
 					{
 						Thread.sleep(1000);
 					}
 					catch (InterruptedException e)
 					{
 						e.getMessage();
 					}	
 				}
 			}
 			
 			if (flag)
 			{
 				List<WifiConfiguration> configured = nt.wifiManager.getConfiguredNetworks();
 				// A null list of saved networks means nothing is removed or saved.
 				if (configured != null)
 				{
 					for (int i = 0; i < configured.size(); i++)
 					{
 						WifiConfiguration wc = configured.get(i);
 						
 						// One non-empty WEP key slot is enough to keep the network.
 						boolean hasWepKeys = false;
 						String[] wepKeys = wc.wepKeys;
 						for (int n = 0; n < wepKeys.length; n++)
 						{
 							if (!TextUtils.isEmpty(wepKeys[n]))
 							{
 								hasWepKeys = true;
 								break;
 							}
 						}
 						
 						// Drop open networks without any key
 						if (!hasWepKeys && wc.preSharedKey == null && wc.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE))
						{
 							nt.wifiManager.removeNetwork(wc.networkId);
 							String ssid = wc.SSID;
						}
 					}
 					// Saves once, after all removals, so the changes are written together.
 					nt.wifiManager.saveConfiguration();
				}
 			}
 		}
 	}  
}
