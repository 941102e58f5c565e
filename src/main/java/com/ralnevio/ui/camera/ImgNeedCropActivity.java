/*
 * Lets the user crop an image to a fixed aspect ratio and saves the result. onCreate reads the
 * destination path, thumbPath, ratio and source file location from the extras, and wires the back,
 * rotate and submit buttons to listener objects. Each onResume decodes the source into
 * currentBitmap and shows it in the CropImageView. saveCroppedImage takes the crop on the calling
 * thread and runs a CropSaveJob on a new thread wrapped in a MonitoredDialogTask with a progress
 * dialog, while writeBitmapAndRelease writes a bitmap to both paths and frees bitmaps. The saving
 * flag, set by the first and cleared by the second, makes repeat submits do nothing in between,
 * and the static getters expose private fields to those helpers.
 */
package com.ralnevio.ui.camera;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.ui.R;
import com.edmodo.cropper.CropImageView;

import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.CropRotateListener;
import unnamed.CropBackListener;
import unnamed.CropSubmitListener;
import unnamed.CropSaveJob;
import unnamed.DialogFactory;
import unnamed.MonitoredDialogTask;
import unnamed.ToastUtil;

public class ImgNeedCropActivity extends MonitoredActivity{  
	
	private String path;
	private String thumbPath;
	
	private Handler handler = new Handler();
	
	/**
	 * Both default to 3, giving a square crop when the caller passes no ratio.
	 */
	private int aspectRatioX;
	private int aspectRatioY;
	private ImgNeedCropActivity activity;
	public CropImageView cropImageView;
	public Bitmap currentBitmap = null;
	private String sourcePath;
	private ImageView backButton;
	private ImageView rotateButton;
	private ImageView submitButton;
	/**
	 * Set only in saveCroppedImage and cleared only in writeBitmapAndRelease; while it is true,
	 * further save requests are ignored.
	 */
	private boolean saving;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_register_cutpic);
    	activity = this;
    	Bundle bundle = getIntent().getExtras();
    	path = bundle.getString("path");
    	thumbPath = bundle.getString("thumbPath");
    	aspectRatioX = bundle.getInt("aspectRatioX",3);//宽的比例
    	aspectRatioY = bundle.getInt("aspectRatioY",3);//高的比例
    	sourcePath = bundle.getString(AppConstants.imgToCropKey);
    	
    	cropImageView = (CropImageView) findViewById(R.id.CropImageView);
    	cropImageView.setAspectRatio(aspectRatioX, aspectRatioY);
		
    	backButton = (ImageView) findViewById(R.id.iv_layout_head_back);
		rotateButton = (ImageView) findViewById(R.id.register_cutpic_rotate);
		TextView topTitle = (TextView) findViewById(R.id.tv_layout_head_title);
		topTitle.setText(getResources().getString(R.string.zoom_move));
		backButton.setOnClickListener(new CropBackListener(ImgNeedCropActivity.this));
		submitButton = (ImageView) findViewById(R.id.iv_layout_head_submit);
		submitButton.setOnClickListener(new CropSubmitListener(ImgNeedCropActivity.this));
		
		rotateButton.setOnClickListener(new CropRotateListener(ImgNeedCropActivity.this));
		
    }
    
    /**
     * Shows the progress dialog before the thread starts; the dialog and the activity's handler go
     * to MonitoredDialogTask along with the job.
     */
    public static void saveCroppedImage(ImgNeedCropActivity obj) {
        if (!obj.saving) {
            obj.saving = true;
            // The crop is taken here on the calling thread, so the background job only receives
            // the finished bitmap.
            Bitmap b = obj.cropImageView.getCroppedImage();
            CropSaveJob mRunnable = new CropSaveJob(obj, b);
            String message = obj.getResources().getString(R.string.image_saving);
            Dialog mProgressDialog = DialogFactory.createProgressDialog(obj, message);
			mProgressDialog.show();
			Thread mThread = new Thread(new MonitoredDialogTask(obj, mRunnable, mProgressDialog, obj.handler));
			mThread.start();
        }
    }
    
    /**
     * Recycles b whether or not the write succeeded, unless it is the source that the crop view
     * shows, and clears saving, so the next submit is accepted. Returns the result of
     * BitmapUtils.saveBitmap.
     */
    public static boolean writeBitmapAndRelease(ImgNeedCropActivity obj, Bitmap b, String path, String thumbPath) {
    	boolean writeOK = BitmapUtils.saveBitmap(b, path, thumbPath);
    	if (b != null && !b.isRecycled() && b != obj.currentBitmap) {
			b.recycle();
		}
        // The source bitmap is recycled once the crop is saved, unless getCroppedImage
        // returned that same object; after a failed save the crop view still draws it.
        if (writeOK && obj.currentBitmap != null && !obj.currentBitmap.isRecycled() && obj.currentBitmap != b) {
            obj.currentBitmap.recycle();
            obj.currentBitmap = null;
        }
    	obj.saving = false;
    	return writeOK;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The source is decoded again on every resume; if decoding fails, currentBitmap keeps
    	// whatever it held before.
    	BitmapDrawable bd = BitmapUtils.loadRotatedDrawable(sourcePath);
    	if (bd != null) {
    		currentBitmap = bd.getBitmap();  
    	}
    	// When no bitmap is available both warnings are shown, the no-picture one first and then
    	// the load failure.
    	if(currentBitmap == null) {
    		ToastUtil.makeText(activity, R.string.camera_nopic_warning, Toast.LENGTH_SHORT).show();
    	}
    	if (null != currentBitmap) {
			cropImageView.setImageBitmap(currentBitmap);
		} else {
			ToastUtil.makeText(activity, R.string.myprofile_load_fail, Toast.LENGTH_SHORT).show();
		}
    	
    }

    @Override
    public void onPause() {
    	super.onPause();
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// The check matters because writeBitmapAndRelease may already have recycled currentBitmap.
    	if (null != currentBitmap && !currentBitmap.isRecycled()) {
    		currentBitmap.recycle();
    	}
    	// Requests a garbage collection after the large bitmap is freed.
    	System.gc();
    }

	/**
	 * These static getters give the listener and job classes read access to private state.
	 */
	public static String getPath(ImgNeedCropActivity obj) {
		return obj.path;
	}

	public static String getThumbPath(ImgNeedCropActivity obj) {
		return obj.thumbPath;
	}

	public static ImgNeedCropActivity getActivity(ImgNeedCropActivity obj) {
		return obj.activity;
	}
}
