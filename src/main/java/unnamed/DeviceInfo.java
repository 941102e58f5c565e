/*
 * Collects device and app details into one shared DeviceInfo. init creates the singleton on first
 * use and refills all ten fields from DeviceUtils, AppInfo and BuildInfo on each call; the channel
 * id is filled with the package name. The synchronized getters return the stored strings, which
 * start empty and stay empty until init has filled them.
 */
package unnamed;

import android.content.Context;

public final class DeviceInfo {
	/**
	 * Stays null until init runs with a non-null context, and getInstance returns it as is, so
	 * callers before that get null.
	 */
	private static DeviceInfo instance = null;
	private String osInfo = "";
	private String channelId = "";
	private String appId = "";
	private String networkType = "";
	String imei = "";
	String imsi = "";
	String macAddress = "";
	private String sdkVersion = "";
	String androidId = "";
	String brand = "";
	private DeviceInfo() {
	}

	public synchronized static DeviceInfo getInstance() {
		return instance;
	}

	/**
	 * 初始化设备信息
	 */
	public static void init(Context context) {
		// The class lock keeps two first calls from creating two instances; a null context returns
		// before anything is created or changed.
		synchronized (DeviceInfo.class) {
			if (context == null) {
				return;
			}

			if (instance == null) {
				instance = new DeviceInfo();
			}

			// Holding the instance lock for the whole refill means a synchronized getter cannot
			// run partway through it.
			synchronized (instance) {
				//操作系统信息
				DeviceUtils.getInstance(context);
				// Example: brand B, OS version 9 and level 28 give "B;Android 9,level 28".
				instance.setOsInfo(DeviceUtils.getBrand() + ";" + "Android " + DeviceUtils.getOsVersion() + ",level " + DeviceUtils.getOsLevel());
				//客户端版本
				instance.setAppId(AppInfo.getAppVersion(context));
				//手机当前网络情况
				DeviceUtils.getInstance(context);
				instance.setNetworkType(DeviceUtils.getNetworkType(context));
				//终端IMEI号
				DeviceUtils.getInstance(context);
				// imei, imsi, macAddress, androidId and brand are assigned directly rather than
				// through a setter and have no getter here.
				instance.imei = DeviceUtils.getImei(context);
				//SIM唯一标示
				DeviceUtils.getInstance(context);
				instance.imsi = DeviceUtils.getImsi(context);
				//MAC地址
				DeviceUtils.getInstance(context);
				instance.macAddress = DeviceUtils.getMacAddress(context);
				//SDK版本
				instance.setSdkVersion(BuildInfo.getSdkVersion());
				//用户渠道
				instance.setChannelId(AppInfo.getPackageName(context));
				//安卓ID
				DeviceUtils.getInstance(context);
				instance.androidId = DeviceUtils.getAndroidId();
				//设备品牌型号
				DeviceUtils.getInstance(context);
				instance.brand = DeviceUtils.getBrand();
			}
		}
	}

	/**
	 * 同步设置系统信息
	 *
	 * @param $osinfo
	 */
	private synchronized void setOsInfo(final String $osinfo) {
		this.osInfo = $osinfo;
	}

	/**
	 * 同步设置渠道编号
	 *
	 * @param $channelId
	 */
	private synchronized void setChannelId(final String $channelId) {
		this.channelId = $channelId;
	}

	/**
	 * 同步设置appid
	 *
	 * @param $appId
	 */
	private synchronized void setAppId(final String $appId) {
		this.appId = $appId;
	}

	/**
	 * 同步设置网络类型
	 *
	 * @param $netWorkType
	 */
	private synchronized void setNetworkType(final String $netWorkType) {
		this.networkType = $netWorkType;
	}

	/**
	 * 同步设置sdk版本号
	 *
	 * @param $sdkVersion
	 */
	private synchronized void setSdkVersion(final String $sdkVersion) {
		this.sdkVersion = $sdkVersion;
	}

	/**
	 * 获取终端系统信息
	 */
	public final synchronized String getOsInfo() {
		return osInfo;
	}

	/**
	 * 获取客户渠道编号
	 */
	public final synchronized String getChannelId() {
		return channelId;
	}

	/**
	 * 获取客户appid
	 */
	public final synchronized String getAppId() {
		return appId;
	}

	/**
	 * 获取网络信号
	 */
	public final synchronized String getNetworkType() {
		return networkType;
	}

	/**
	 * 获取sdk版本号
	 */
	public final synchronized String getSdkVersion() {
		return sdkVersion;
	}
}
