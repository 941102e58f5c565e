/*
 * Collects device and app facts for the rest of the program and controls a nearby-device monitor.
 * Static helpers read the package manager, telephony, connectivity, Wi-Fi, display, locale and
 * manifest meta-data. Most of them swallow errors and return a fallback such as "", "Unknown", 8
 * or null instead of throwing. The instance side holds one NeighborManager in monitor:
 * startNeighborMonitor builds it and wires up its WifiDirectFindServer and three worker threads,
 * and stopNeighborMonitor tears everything down and sets monitor back to null. Both methods and
 * the discovery-flag accessors synchronize on this, so they run one at a time per helper.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ralnevio.platform.service.CCRemoteServiceImpl;

import d.DownUniTabRecWithCIDReq;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class DeviceInfoHelper {
	
	/**
	 * Passed to each NeighborManager this helper builds; stays null when the no-argument
	 * constructor is used.
	 */
	private CCRemoteServiceImpl service = null;
	/**
	 * Non-null only between startNeighborMonitor and stopNeighborMonitor; null means no monitor is
	 * running, which start checks before building one.
	 */
	public NeighborManager monitor=null;

	/**
	 * 开启附近的人监听
	 */
	public final void startNeighborMonitor(){
		synchronized (this) {
			// A call while a monitor already exists does nothing, so repeated starts do not
			// register receivers or threads twice.
			if(monitor==null){
				monitor=new NeighborManager(service);
				NeighborManager manager = monitor;
				// Empties the fresh manager's scan results and neighbor list, each under its own
				// lock, before any worker can fill them.
				synchronized (manager.scanResultsLock) {
					manager.scanResults.clear();
				}
				synchronized (manager.neighborsLock) {
					manager.neighbors.clear();
				}
				// Shuts down and drops any finder the manager already holds, so only the one
				// created next stays in use.
				if (manager.scanConfig != null && !manager.scanConfig.isInterrupted()) {
					manager.scanConfig.shutdown();
					manager.scanConfig = null;
				}
				// The finder is given the manager's scanResults list and its lock, so the results
				// it gathers land where the manager's threads read them.
				manager.scanConfig = new WifiDirectFindServer(manager.context, manager.scanResults, manager.scanResultsLock);
				WifiDirectFindServer server = manager.scanConfig;
				// 监听Wi-Fi P2P状态、节点和发现状态变化
				try {
					server.intentFilter.addAction("android.net.wifi.p2p.STATE_CHANGED");
					server.intentFilter.addAction("android.net.wifi.p2p.PEERS_CHANGED");
					server.intentFilter.addAction("android.net.wifi.p2p.DISCOVERY_STATE_CHANGE");
					server.context.registerReceiver(server.peersReceiver, server.intentFilter);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// scanEnabled picks the mode: when true the finder also listens for screen on,
				// screen off and unlock and schedules its alarm with 0; when false it is just
				// marked active.
				if (server.scanEnabled) {
					// 监听屏幕开关及解锁
					try {
						IntentFilter filter = new IntentFilter();
						filter.addAction("android.intent.action.SCREEN_ON");
						filter.addAction("android.intent.action.SCREEN_OFF");
						filter.addAction("android.intent.action.USER_PRESENT");
						if (server.connectionReceiver != null) {
							server.context.registerReceiver(server.connectionReceiver, filter);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					server.scheduleAlarm(0L);
				} else {
					server.active = true;
				}
				// The finder starts before the three manager threads.
				server.start();
				// Each of the three threads follows the same pattern: stop and drop any live
				// previous one by clearing running and interrupting it, then create a new one, set
				// running to true and start it.
				if (manager.scanThread != null && !manager.scanThread.isInterrupted()) {
					NeighborManager.ScanThread announceThread = manager.scanThread;
					announceThread.running = false;
					announceThread.interrupt();
					manager.scanThread = null;
				}
				manager.scanThread = manager.new ScanThread((byte) 0);
				NeighborManager.ScanThread announceThread = manager.scanThread;
				announceThread.running = true;
				announceThread.start();
				if (manager.meetThread != null && !manager.meetThread.isInterrupted()) {
					NeighborManager.MeetThread listenThread = manager.meetThread;
					listenThread.running = false;
					listenThread.interrupt();
					manager.meetThread = null;
				}
				manager.meetThread = manager.new MeetThread();
				NeighborManager.MeetThread listenThread = manager.meetThread;
				listenThread.running = true;
				listenThread.start();
				if (manager.expiryThread != null && !manager.expiryThread.isInterrupted()) {
					NeighborManager.ExpiryThread expireThread = manager.expiryThread;
					expireThread.running = false;
					expireThread.interrupt();
					manager.expiryThread = null;
				}
				manager.expiryThread = manager.new ExpiryThread((byte) 0);
				NeighborManager.ExpiryThread expireThread = manager.expiryThread;
				expireThread.running = true;
				expireThread.start();
				return;
			}
		}
	}
	
	/**
	 * 关闭附近的人监听
	 */
	public final void stopNeighborMonitor(){
		synchronized (this) {
			// Stopping without a monitor is a no-op.
			if(monitor!=null){
				NeighborManager manager = monitor;
				synchronized (manager.scanResultsLock) {
					manager.scanResults.clear();
				}
				synchronized (manager.neighborsLock) {
					manager.neighbors.clear();
				}
				// Unlike start, stop also clears meetHistory, so a later start begins with no
				// remembered meetings.
				synchronized (manager.meetHistoryLock) {
					manager.meetHistory.clear();
				}
				if (manager.scanConfig != null && !manager.scanConfig.isInterrupted()) {
					manager.scanConfig.shutdown();
					manager.scanConfig = null;
				}
				// Each worker is stopped with the same running=false plus interrupt pair that
				// start uses, and its field is nulled.
				if (manager.scanThread != null && !manager.scanThread.isInterrupted()) {
					NeighborManager.ScanThread announceThread = manager.scanThread;
					announceThread.running = false;
					announceThread.interrupt();
					manager.scanThread = null;
				}
				if (manager.meetThread != null && !manager.meetThread.isInterrupted()) {
					NeighborManager.MeetThread listenThread = manager.meetThread;
					listenThread.running = false;
					listenThread.interrupt();
					manager.meetThread = null;
				}
				if (manager.expiryThread != null && !manager.expiryThread.isInterrupted()) {
					NeighborManager.ExpiryThread expireThread = manager.expiryThread;
					expireThread.running = false;
					expireThread.interrupt();
					manager.expiryThread = null;
				}
				// 通知附近的人加入/离开事件
				Intent intent = new Intent();
				// Tells listeners the neighbor set changed; msgFlagKey carries 2 on this stop
				// path.
				intent.setAction("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_NEIBOR_JOIN_LEAVE_EVENT");
				intent.putExtra("msgFlagKey", 2);
				manager.context.sendBroadcast(intent);
				// Clearing monitor last lets the next startNeighborMonitor build a fresh manager.
				monitor=null;
			}
		}
	}
	
	public DeviceInfoHelper(CCRemoteServiceImpl service){
		this.service = service;
	}
	
	/**
	 * Leaves service null, so monitors built from this instance receive null.
	 */
	public DeviceInfoHelper(){
		
	}

	/**
	 * Requests rows of table C_Brief for the given ids. If sendPacketWithType returns 1, it copies
	 * the rows waiting in ChanceClient.briefRows; any other return gives an empty list.
	 */
	public static ArrayList fetchBriefsByCid(ArrayList cidList)
	{
		ArrayList briefList = new ArrayList();
		DownUniTabRecWithCIDReq pk = new DownUniTabRecWithCIDReq();
		pk.setTableName("C_Brief");
		pk.setCidList(JsonUtil.toIntegerList(cidList));
		int ret = ChanceClient.sendPacketWithType(pk, 1);
		if (ret == 1)
			synchronized (ChanceClient.briefLock) {
				List dest = ChanceClient.briefRows;
				for (int i = 0; i < dest.size(); i++) {
					briefList.add(dest.get(i));
				}
				// Clearing the shared list under briefLock keeps these rows out of the next
				// request's result.
				dest.clear();
			}
		return briefList;
	}

	/**
	 * Returns the integer versionCode as text, so 42 becomes "42"; returns "" if the package
	 * lookup fails.
	 */
	public static String getVersionCode(Context context) {
		String versionCode = "";
		PackageManager packManager = context.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * Returns versionName as the package manager reports it, or "" if the lookup fails.
	 */
	public static String getVersionName(Context context) {
		String versionNumber = "";
		PackageManager packManager = context.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packManager.getPackageInfo(context.getPackageName(), 0);
			versionNumber = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionNumber;
	}

	/**
	 * True only when the package manager reports PERMISSION_GRANTED for this app.
	 */
	public static boolean hasPermission(Context context, String permission) {
		return context.getPackageManager().checkPermission(permission,
				context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Reads only the first line of /proc/cpuinfo and keeps the trimmed text after its first colon,
	 * so "Processor : ARMv7" gives "ARMv7". A line without a colon is kept whole, because indexOf
	 * returns -1 and substring(0) is the full line; an unreadable file gives "".
	 */
	public static String getCpuInfo()
    {
        String cpuInfo = null;
        try{
            FileReader fr = new FileReader("/proc/cpuinfo");
            try
            {
                BufferedReader reader = new BufferedReader(fr, 1024);
                cpuInfo = reader.readLine();
                reader.close();
                fr.close();
            }
            catch (IOException e){
            }            
        }catch (FileNotFoundException ex){
        }

        if(cpuInfo != null){
            int start = cpuInfo.indexOf(':');
            cpuInfo = cpuInfo.substring(start + 1);
        }else
            cpuInfo = "";
        return cpuInfo.trim();
    }

	/**
	 * Falls back in order: the telephony device ID if READ_PHONE_STATE is granted, then the Wi-Fi
	 * MAC address, then Settings.Secure.ANDROID_ID, moving on whenever the previous value is
	 * empty.
	 */
	@SuppressWarnings("deprecation")
	public static String getDeviceId(Context context) {
		TelephonyManager TelephonyMgr = (TelephonyManager) context
				.getSystemService("phone");
		String szImei = "";
		try {
			// 判断有无权限
			boolean hasPermission = hasPermission(
					context, Manifest.permission.READ_PHONE_STATE);
			// 有权限,读取Imei
			if (hasPermission) {
				szImei = TelephonyMgr.getDeviceId();
			}
		} catch (Exception ex) {
			// Any telephony error resets the value to "" so the fallbacks run.
			szImei = "";
		}
		if(TextUtils.isEmpty(szImei)){
			szImei=getMacAddress2(context);
			if(TextUtils.isEmpty(szImei)){
				szImei=Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}
		return szImei;
	}
	
    /**
     * Hex MD5 of getDeviceId's result, giving a fixed 32-character form of whichever identifier
     * was chosen.
     */
    public static String getDeviceIdHash(Context context){
    	String imei = getDeviceId(context);
    	return org.apache.commons.codec.digest.DigestUtils.md5Hex(imei);
    }
    
	// 获取移动网络运营商名字
	@SuppressWarnings("deprecation")
	public static String getNetworkOperatorName2(Context context) {
		// "Unknown" is returned only when the lookup throws; otherwise the carrier name is passed
		// through as TelephonyManager gives it.
		String name = "Unknown";
		try {
			TelephonyManager tm = (TelephonyManager)  context.getSystemService("phone");
			name = tm.getNetworkOperatorName();
		} catch (Exception e) {
			name = "Unknown";
		}
		return name;
	}
    /**
     * 检测wifi 和2G/3G 网络是否已连接<br>
     * 返回[网络类型, 子类型]:<br>
     * ""-无网络连接状态;<br>
     * "Wi-Fi"-wifi;<br>
     * "2G/3G"-2G/3G,子类型为网络类型String<br>
     */
    public static String[] getNetworkType(Context context) {
        // Starts as two empty strings; every early exit and the exception path return it with an
        // empty type.
        String[] resultArray = {"", ""};
        try {
            int hasPerssion = context
                    .getPackageManager()
                    .checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                                     context.getPackageName());
            // 0 is PERMISSION_GRANTED, so any other value means ACCESS_NETWORK_STATE is missing.
            if (hasPerssion != 0) {
                resultArray[0] = "";
                return resultArray;
            }
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                resultArray[0] = "";
                return resultArray;
            }
            // Wi-Fi is checked first, so a device connected to both networks reports "Wi-Fi" with
            // an empty subtype. A null NetworkInfo throws here and ends in the catch with the
            // empty result.
            NetworkInfo.State wifi = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .getState();
            if (NetworkInfo.State.CONNECTED == wifi) {
                resultArray[0] = "Wi-Fi";
                return resultArray;
            }
            NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (NetworkInfo.State.CONNECTED == mobNetInfo.getState()) {
                resultArray[0] = "2G/3G";
                // The subtype is the radio name the platform reports, such as "LTE".
                resultArray[1] = mobNetInfo.getSubtypeName();
                return resultArray;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultArray;
    }
	/**
     * 判断Wifi是否连接
     */
    public static boolean isWifiConnected(Context context) {
    	// Compares only the type element of getNetworkType's result.
    	return "Wi-Fi".equals(getNetworkType(context)[0]);
    }
    
	/**
	* 网络是否可用
	*
	*/
	public static boolean isNetworkAvailable(final Context context){
		// No active network gives false; any exception, such as a missing connectivity service,
		// counts as available and returns true.
		try {
			final ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if(networkInfo != null){
				return networkInfo.isConnectedOrConnecting();
			}
			return false;
		} catch (final Exception ex) {
			return true;
		}
	}
	
	/**
	 * 获取时区差
	 */
	public static int getTimeZoneOffset(Context context) {
		// 8 is returned when the calendar lookup throws.
		int offset = 8;
		try {
			Calendar cal = Calendar.getInstance(getLocale(context));

			if (cal != null) {
				// The raw offset in milliseconds divided by 3600000 gives whole hours, dropping
				// the fraction and ignoring daylight saving: +5:30 is 19800000 ms, which yields 5.
				offset = cal.getTimeZone().getRawOffset() / 3600000;
			}
		} catch (Exception e) {
		}
		return offset;
	}
	
	public static String[] getCountryAndLanguage(Context context) {
		// Element 0 is the country and element 1 the language; an empty value becomes "Unknown".
		String[] cal = new String[2];
		try {
			Locale myLocale = getLocale(context);
			if(myLocale != null) {
				cal[0] = myLocale.getCountry();
				cal[1] = myLocale.getLanguage();
			}
			
			if(TextUtils.isEmpty(cal[0])) {
				cal[0] = "Unknown";
			}
			if(TextUtils.isEmpty(cal[1])) {
				cal[1] = "Unknown";
			}
		} catch (Exception e) {
		}
		return cal;
	}
	/**
	 * Takes the locale from the system configuration through Settings.System. If that fails or
	 * leaves it null, the JVM default locale is used.
	 */
	private static Locale getLocale(Context context) {
		Locale localeForDomestic = null;
		
		try {
			Configuration configuration = new Configuration();
			configuration.setToDefaults();
			Settings.System.getConfiguration(context.getContentResolver(), configuration);
			localeForDomestic = configuration.locale;
		} catch (Exception e) {
		}
		
		if(localeForDomestic == null) {
			localeForDomestic = Locale.getDefault();
		}
		
		return localeForDomestic;
	}
	
	/**
	 * 从manifest中获取友盟appkey
	 * 如果没有设置友盟，返回null
	 */
    public static String getUmengAppKey(Context context) {
        String appKey = null;
        try  
        {
            ApplicationInfo appi = context.getPackageManager().getApplicationInfo(context.getPackageName(),  PackageManager.GET_META_DATA);
            if(appi != null) {
            	appKey = appi.metaData.getString("UMENG_APPKEY");
                if(appKey != null) {
                	appKey = appKey.trim();
	            }
            }
        }  
        catch (Exception e)  
        {  
        }
        return appKey;
    }
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
	/**
	 * Returns the MAC address of the current Wi-Fi connection when ACCESS_WIFI_STATE is granted;
	 * without the permission or on any error it returns "".
	 */
	public static String getMacAddress2(Context context) {
        WifiInfo info = null;
        
        try {
	    	WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			
			// 判断有无权限
	        int hasPermission = context.getPackageManager().checkPermission(Manifest.permission.ACCESS_WIFI_STATE, context.getPackageName());
			boolean flag = false;
			
			if (hasPermission == 0) {
				flag = true;
			}
			
			if (flag) {
				info = wifi.getConnectionInfo();
				return info.getMacAddress();
			}
        }catch(Exception e){
        }
        
        return "";
	}
	@SuppressWarnings("deprecation")
	public static int[] getScreenSize(Context context){
		try {
			int screenWidth = -1;
			int screenHeight = 0;
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			 // 获取未进行兼容处理的输出的width和height
			if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES) == 0) {
				screenWidth = getMetricsField(dm, "noncompatWidthPixels");
				screenHeight = getMetricsField(dm, "noncompatHeightPixels");
			} 
			// -1 in either dimension means reflection failed or was skipped.
			if (screenWidth == -1 || screenHeight == -1) {
				screenWidth = dm.widthPixels;
				screenHeight = dm.heightPixels;
			}
			int temp =0;
			 // For example, 1920 by 1080 is swapped to {1080, 1920}.
			 if(screenWidth>screenHeight){
				 temp=screenHeight;
				 screenHeight =screenWidth;
				 screenWidth=temp;
			 }
			return new int[]{screenWidth,screenHeight};
		} catch (Exception e) {
		}
		return null;
	}
	/**
	 * Reads an int field of DisplayMetrics by name through reflection, returning -1 if the field
	 * is absent or cannot be read.
	 */
	private static int getMetricsField(DisplayMetrics dm, String fieldName) {
		try {
			Field field = null;
			Class clazz = DisplayMetrics.class;
			field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
			return field.getInt(dm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

    /**
     * Returns the channel meta-data value through toString, so a number such as 100 gives "100".
     * Returns "Unknown" when the value or the whole meta-data bundle is absent, or on error.
     */
    public static String getUmengChannel(Context context) {
        String appKey = "Unknown";
        try  
        {
            ApplicationInfo appi = context.getPackageManager().getApplicationInfo(context.getPackageName(),  PackageManager.GET_META_DATA);
            if(appi != null) {
            	if(appi.metaData!=null) {
		            Object value = appi.metaData.get("UMENG_CHANNEL");
		            if(value != null) {
		            	String tempVal = value.toString();
		            	if(tempVal != null) {
		            		appKey = tempVal;
		            	}
	            	}
	    		}
            }
            	
        }  
        catch (Exception e)  
        {
        	e.printStackTrace();
        }
        return appKey;
    }
    
	/**
	 * Gets the label from the application info and converts it to a String.
	 */
	public static String getAppLabel(Context context) {
		String lableName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
		return lableName;
	}
	
	
	/**
	 * Only updates the flag on an existing finder; with no monitor or finder the call is ignored.
	 * startNeighborMonitor reads scanEnabled once while starting, so the receivers and alarm
	 * chosen then are not changed here.
	 */
	public final synchronized void setDiscoveryEnabled(boolean enabled) {
		if(monitor == null) {
			return;
		}
		
		WifiDirectFindServer server = monitor.scanConfig;
		if(server != null) {
			server.scanEnabled = enabled;
		}
	}
	
	/**
	 * Defaults to true when there is no monitor or no finder.
	 */
	public final synchronized boolean isDiscoveryEnabled() {
		if(monitor == null) {
			return true;
		}
		
		WifiDirectFindServer server = monitor.scanConfig;
		if(server != null) {
			return server.scanEnabled;
		}else {
			return true;
		}
	}
}
