/*
 * Shows a chosen image without cropping and saves it as is. onCreate wires the back and submit
 * buttons to listener objects and reads the destination path, thumbPath and source location from
 * the extras. Each onResume decodes the source into bitmap and shows it. saveImage starts a
 * NoCropSaveJob on a new thread inside a MonitoredDialogTask with a progress dialog, or posts
 * ShowNoPicRunnable when nothing is loaded. The static getters let those helpers read the private
 * fields.
 */
package com.ralnevio.ui.camera;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.ui.R;

import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.DialogFactory;
import unnamed.NoCropBackListener;
import unnamed.NoCropSubmitListener;
import unnamed.NoCropSaveJob;
import unnamed.MonitoredDialogTask;
import unnamed.ShowNoPicRunnable;
import unnamed.ToastUtil;

public class ImgNoCropActivity extends MonitoredActivity{
	
	private ImgNoCropActivity activity;
	private ImageView imageView;
	private ImageView backButton;
	private ImageView submitButton;
	private final Handler handler = new Handler();
	private Bitmap bitmap = null;
	/**
	 * Static, so it is shared by all instances, and each onCreate that has extras overwrites it
	 * with its own source location.
	 */
	private static String sourcePath;
	private String path;
	private String thumbPath;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_image_no_crop);
    	activity = this;
    	imageView = (ImageView) findViewById(R.id.iv_chat_no_crop);
    	backButton = (ImageView) findViewById(R.id.iv_layout_head_back);
    	submitButton = (ImageView) findViewById(R.id.iv_layout_head_submit);
    	TextView topTitle = (TextView) findViewById(R.id.tv_layout_head_title);
		topTitle.setText(R.string.memory_edit_title);
		backButton.setOnClickListener(new NoCropBackListener(activity));
		submitButton.setOnClickListener(new NoCropSubmitListener(activity));
		
		Intent intent = getIntent();
		path = intent.getExtras().getString("path");
    	thumbPath = intent.getExtras().getString("thumbPath");
    		Bundle b = intent.getExtras();
    		if (null != b) {
    			sourcePath = b.getString(AppConstants.imgToCropKey);
    		}
    }
    
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The source is decoded again on every resume; a failed decode leaves bitmap with its
    	// earlier value.
    	BitmapDrawable bd = BitmapUtils.loadRotatedDrawable(sourcePath);
    	if (bd != null) {
    		bitmap = bd.getBitmap();  
    	}
    	if(bitmap == null) {
    		ToastUtil.makeText(activity, R.string.camera_nopic_warning, Toast.LENGTH_SHORT).show();
    	}
    	if (null != bitmap) {
    		imageView.setImageBitmap(bitmap);
		} else {
			ToastUtil.makeText(activity, R.string.myprofile_load_fail, Toast.LENGTH_SHORT).show();
		}
    	
    }

    @Override
    public void onPause() {
    	super.onPause();
    	// Requests garbage collection whenever the screen leaves the foreground.
    	System.gc();
    }


    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Nothing else in this class recycles the bitmap, so it stays usable by getBitmap callers
    	// until the screen is destroyed.
    	if(null != bitmap && !bitmap.isRecycled()) {
    		bitmap.recycle();
    	}
    }


	/**
	 * Every call with a loaded bitmap shows its own progress dialog and starts its own thread.
	 */
	public static void saveImage(ImgNoCropActivity obj) {
        if (obj.bitmap == null) {
            // runOnUiThread lets the warning be shown even when this method is called off the main
            // thread.
            obj.runOnUiThread(new ShowNoPicRunnable(obj));
            return;
        }
        NoCropSaveJob saveJob = new NoCropSaveJob(obj);
        String message = obj.getResources().getString(R.string.image_saving);
        Dialog mProgressDialog = DialogFactory.createProgressDialog(obj, message);
		mProgressDialog.show();
		Thread mSaveThread = new Thread(new MonitoredDialogTask(obj, saveJob, mProgressDialog, obj.handler));
		mSaveThread.start();
    }


	public static ImgNoCropActivity getActivity(ImgNoCropActivity obj) {
		return obj.activity;
	}


	public static Bitmap getBitmap(ImgNoCropActivity obj) {
		return obj.bitmap;
	}


	public static String getPath(ImgNoCropActivity obj) {
		return obj.path;
	}


	public static String getThumbPath(ImgNoCropActivity obj) {
		return obj.thumbPath;
	}
}
