package com.ralnevio.ui.chat;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceBaseActivity;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.ShareCancelListener;
import unnamed.ShareConfirmListener;

/**
 * Launches the target package directly only if the share app is installed and the target's version
 * code reaches AppConstants.photoPickLimit. Otherwise it asks in a dialog.
 */
public class CshareActivity extends ChanceBaseActivity {
	private Bundle extras;
	private CshareActivity activity;
	private String apkPackage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		
		extras = getIntent().getExtras();
		apkPackage=getIntent().getExtras().getString("apk");
		int filterVersion = 0;
		try {
			// A package that is not found gets version 0.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(apkPackage,PackageManager.GET_UNINSTALLED_PACKAGES);
			filterVersion = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			filterVersion = 0;	
		}
		boolean isShareInstalled = CommonUtils.isPackageInstalled((Activity) activity, "com.ralnevio.share");
		if(isShareInstalled&&filterVersion>=AppConstants.photoPickLimit) {
			// Finishes straight after launching, so no dialog is built.
			CommonUtils.launchApp(activity, apkPackage, extras);
			finish();
			return;
		}
		// 初始化对话框提示
		ConfirmDialog linkDialog = new ConfirmDialog(activity);
		// This text applies when the share app is missing. An installed but older version gets the
		// update text below.
		linkDialog.messageView.setText(R.string.chat_share_open_link);
		
		//更新版本
		if(isShareInstalled&&filterVersion<AppConstants.photoPickLimit)
		{
			linkDialog.messageView.setText(R.string.chat_share_no_app);
		}
		
		linkDialog.confirmButton.setOnClickListener(new ShareConfirmListener(this, linkDialog));
		//取消
		linkDialog.cancelButton.setOnClickListener(new ShareCancelListener(this, linkDialog));
	}
}
