/*
 * Receives an image shared by another app through ACTION_SEND and resolves its EXTRA_STREAM uri to
 * a file path. It hands that path to CropImageActivity, marked as coming from the diary. A content
 * uri is resolved through its MediaStore DATA column, and any other scheme uses the uri's decoded
 * path. A path that resolves into this app's own data directory is dropped by finishing. A stored
 * user with no password, or with neither MAC value, is sent to GuideActivity instead.
 */
package com.ralnevio.ui.diary;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

import com.ralnevio.platform.mode.UserMode;
import com.ralnevio.ui.camera.CropImageActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.home.GuideActivity;

import unnamed.AppConstants;
import unnamed.UserDao;

/**
 * 其他应用分享图片给日记时 的activity
 */

public class AcceptSharePicActivity extends ChanceBaseActivity {

	/**
	 * Set only after the path has passed the data-directory check.
	 */
	private String sharedPicPath = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UserMode user = UserDao.queryUser(this,
				ChanceApplication.getLoginId());

		// 判断user存不存在手机上，没有则跳转到引导界面
		if (user == null || user.getC_User_Pwd() == null
				|| user.getC_User_WifiMac() == null
				&& user.getC_User_BlueMac() == null) {
			// Because && binds tighter than ||, this branch runs when the user is missing, has no
			// password, or has neither a Wi-Fi nor a Bluetooth MAC; one MAC is enough to go on.
			startActivity(new Intent(this,GuideActivity.class));
		} else {
			Intent intentAct = getIntent();

			if (Intent.ACTION_SEND.equals(intentAct.getAction())) {
				Bundle extras = intentAct.getExtras();
				if (extras.containsKey(Intent.EXTRA_STREAM)) {
					Uri uriContent = (Uri) extras
							.getParcelable(Intent.EXTRA_STREAM);

					String value = null;

					/*
					 * content类型的uri通过查询转换为文件路径，其他类型直接取uri的编码路径
					 */

					if (uriContent.getScheme().equals(
							ContentResolver.SCHEME_CONTENT)) {
						Cursor cursor = getContentResolver().query(uriContent, null,
								null, null, null);
						if (cursor != null) {
							try {
								int column = cursor
										.getColumnIndex(MediaStore.Images.Media.DATA);
								// column is -1 when the provider has no DATA column, and
								// moveToFirst fails on an empty cursor; in either case value stays
								// null and the share is dropped below.
								if (column >= 0 && cursor.moveToFirst()) {
									// 图片路径
									value = cursor.getString(column);
								}
							} finally {
								cursor.close();
							}
						}
						if (value == null) {
							finish();
							return;
						}
					}else {
						value = uriContent.getPath();
					}

					if (isInsideAppDataDir(value)) {
						finish();
						return;
					}

					sharedPicPath = value;
					// 跳转图片裁切页面
					Intent intent = new Intent(this, CropImageActivity.class);
					Bundle bundle = new Bundle();
					extras.putString(AppConstants.imgToCropKey, sharedPicPath);
					extras.putString(AppConstants.viewFromKey,
							AppConstants.fromDiaryKey);
					intent.putExtras(extras);
					startActivity(intent);
					finish();
				}
			}
		}
	}

	private boolean isInsideAppDataDir(String path) {
		if (path == null) {
			return false;
		}
		try {
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			// The path arrives already decoded, so "%2E%2E" in the uri is already ".."
			// before the path is canonicalised.
			String target = new File(path).getCanonicalPath();
			// Appending the separator keeps sibling directories out: with dataDir /d/app, /d/app/f
			// matches but /d/app2/f does not.
			return target.equals(dataDir)
					|| target.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			// A path that cannot be canonicalised is treated as inside, so the share is refused.
			return true;
		}
	}

}
