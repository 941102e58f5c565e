/*
 * Plain holder for one recommended app: name, icon, size, intro, popularity, download address and
 * version, all as strings that start as null. It has no Parcelable or Jackson support, and its
 * package-private fields let classes in the same package bypass the accessors.
 */
package com.ralnevio.platform.mode;

public class ServerRecommendApp {
	// App名称
	String appName = null;
	/*App 小Icon*/
	String appIcon = null;
	/*App 容量*/
	String appCapacity = null;
	/*App 简介*/
	String appIntro = null;
	/*App 人气*/
	String appPopularity = null;
	/* App 下载地址 */
	String appDownloadAddress = null;
	/* App 版本 */
	String appVision = null;
	
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getAppName() {
		return appName;
	}
	public String getAppIcon() {
		return appIcon;
	}
	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}
	/**
	 * Capacity and popularity are kept as strings, so any numeric comparison or sorting must parse
	 * them first; a null value stays null.
	 */
	public String getAppCapacity() {
		return appCapacity;
	}
	public void setAppCapacity(String appCapacity) {
		this.appCapacity = appCapacity;
	}
	public String getAppIntro() {
		return appIntro;
	}
	public void setAppIntro(String appIntro) {
		this.appIntro = appIntro;
	}
	public String getAppPopularity() {
		return appPopularity;
	}
	public void setAppPopularity(String appPopularity) {
		this.appPopularity = appPopularity;
	}
	public String getAppDownloadAddress() {
		return appDownloadAddress;
	}
	public void setAppDownloadAddress(String appDownloadAddress) {
		this.appDownloadAddress = appDownloadAddress;
	}
	public String getAppVision() {
		return appVision;
	}
	public void setAppVision(String appVision) {
		this.appVision = appVision;
	}
	
}
