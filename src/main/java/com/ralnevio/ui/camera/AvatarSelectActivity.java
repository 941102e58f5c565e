/*
 * Obtains an image for an avatar in one of two ways, chosen by the boolean "type" extra: the
 * camera writes a new photo into a fresh file under the DCIM directory, or the user picks one
 * through a content chooser. The resulting file path goes to AvatarCropActivity together with the
 * caller's srcKey, and that screen's result is passed back unchanged to whoever started this one.
 * onActivityResult routes on request codes 1 (camera), 0 (chooser) and 3 (crop). captureFile is
 * kept in the saved state so a recreated instance can still find the camera's output.
 */
package com.ralnevio.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.io.File;

import unnamed.AppConstants;
import unnamed.ToastUtil;
import unnamed.UriPathUtil;

public class AvatarSelectActivity extends ChanceBaseActivity {
	
	/**
	 * Output file handed to the camera; it is the only record of where the photo lands, since the
	 * camera result for request 1 is not read for a path.
	 */
	private File captureFile = null;
	private boolean fromCamera = false;
	private String srcKey = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		fromCamera = getIntent().getExtras().getBoolean(
				"type");
		srcKey = getIntent().getExtras().getString("srcKey");

		// A recreated instance only restores captureFile and returns, so it waits for the pending
		// result instead of launching a second camera or chooser.
		if (savedInstanceState != null) {
			String savedPath = savedInstanceState.getString("captureFile");
			if (savedPath != null) {
				captureFile = new File(savedPath);
			}
			return;
		}

		if (fromCamera) {  
            File path = new File(AppConstants.dcimDir);  
            if (!path.exists()) {  
                path.mkdirs();  
            }  
            // A millisecond timestamp keeps names distinct (IMG_, then the current epoch millis,
            // then .jpg); createNewFile below returns false if the name is already taken.
            String name = "IMG_" + System.currentTimeMillis() + ".jpg";  
            try {
            	captureFile = new File(path, name);  
                // The camera starts only when a new file was created; an existing file leaves
                // this screen open with no picker, and an exception closes it.
                if (captureFile.createNewFile() && captureFile != null) {  
                	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
    				startActivityForResult(intent, 1);
                }  
            } catch (Exception e) {  
                e.printStackTrace();  
                finish();
            }
            return;
		}

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (captureFile != null) {
			outState.putString("captureFile", captureFile.getAbsolutePath());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {
			startCrop(captureFile.getAbsolutePath());
		} else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			// A chooser that reports success without an intent shows a warning and leaves this
			// screen open.
			if (data == null) {
				ToastUtil.makeText(AvatarSelectActivity.this,
						getResources().getString(R.string.camera_nopic_warning), Toast.LENGTH_SHORT).show();
				return;
			}
			Uri uri = data.getData();

			if (uri != null) {
				// The chooser returns a content URI, but the crop screen takes a file path, so the
				// URI is converted first; a null URI starts no crop.
				startCrop(UriPathUtil.getPathFromUri(AvatarSelectActivity.this, uri));
			}
		} else if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
			setResult(RESULT_OK, data);
			finish();
		} else if (resultCode != RESULT_OK) {
			finish();
		}
	}

	/**
	 * 裁剪图片
	 */
	private void startCrop(String filePath) {
		// Starts the crop screen as request 3, passing the path under AppConstants.imgToCropKey
		// and forwarding srcKey unchanged.
		Intent intent = new Intent(this, AvatarCropActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(AppConstants.imgToCropKey, filePath);
		intent.putExtras(bundle);
		intent.putExtra("srcKey", srcKey);

		startActivityForResult(intent, 3);
	}
}
