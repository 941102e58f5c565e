/*
 * Plain holder for details of one app on the phone: name, icon, download address, install time and
 * version as strings, plus an int running flag. It is neither Parcelable nor annotated for
 * Jackson, and its package-private fields can be used directly by classes in the same package.
 */
package com.ralnevio.platform.mode;

/*手机自带的App*/

public class SelfApp {
	/*App名称*/
	String appName = null;
	/*App 小Icon*/
	String appIcon = null;
	/*App 下载地址*/
	String appDownloadAddress = null;
	/*App 安装时间*/
	String appInstallTime = null;
	/*App 版本*/
	String appVision = null;
	
	/*做为辅助参数保存手机中的App的信息时，标记手机当前的App是否是运行态*/
	int appIsRunning = 0;
	
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getAppIcon() {
		return appIcon;
	}
	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}
	public String getAppDownloadAddress() {
		return appDownloadAddress;
	}
	public void setAppDownloadAddress(String appDownloadAddress) {
		this.appDownloadAddress = appDownloadAddress;
	}
	public String getAppInstallTime() {
		return appInstallTime;
	}
	public void setAppInstallTime(String appInstallTime) {
		this.appInstallTime = appInstallTime;
	}
	public String getAppVision() {
		return appVision;
	}
	public void setAppVision(String appVision) {
		this.appVision = appVision;
	}

	/**
	 * The flag starts at 0, and the setter accepts any int; nothing here limits it to two values.
	 */
	public int getAppIsRunning() {
		return appIsRunning;
	}
	public void setAppIsRunning(int appIsRunning) {
		this.appIsRunning = appIsRunning;
	}

}
