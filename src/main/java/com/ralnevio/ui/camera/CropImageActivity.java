/*
 * Lets the user crop a picked image to a square or 3:4 / 4:3 frame before applying filters.
 * onCreate loads the image file named by the imgToCropKey extra, scaled to screen width, into
 * loadTarget, which supplies the bitmap. The aspect buttons and startSave do nothing until that
 * bitmap is set. startSave shows a loading dialog and runs a CropSaveTask on a new thread behind
 * the saving flag. saveAndOpenFilter stores the bitmap under a timestamped name and opens
 * GpuImageFilterActivity with the file path and crop type. The static currentFinishHandler lets
 * other screens post a message that finishes this activity.
 */
package com.ralnevio.ui.camera;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.ralnevio.ui.filter.GpuImageFilterActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.CropClickListener;
import unnamed.CropImageCancelListener;
import unnamed.CropImageFirstClickListener;
import unnamed.CropImageLoadTarget;
import unnamed.CropImageSecondClickListener;
import unnamed.CropImageToastRunnable;
import unnamed.CropSaveTask;
import unnamed.LoadingDialogs;
import unnamed.MonitoredDialogTask;
import unnamed.PicassoManager;
import unnamed.RotateClickListener;

public class CropImageActivity extends MonitoredActivity {

    /**
     * Shared across instances: onResume claims it only when it is empty, and onDestroy clears it
     * unconditionally.
     */
    public static FinishHandler currentFinishHandler;
    private final Handler uiHandler = new Handler();
    // 0 = square, 1 = portrait 3:4, 2 = landscape 4:3
    private int cropType = 0;
    private ImageView saveButton;
    private TextView squareButton;
    private TextView rectButton;
    private ImageView rotateButton;
    private ImageView closeButton;
    private CropImageView cropView;
    /**
     * Null until the load target supplies it through setBitmap; setSquareCrop, setRectCrop and
     * startSave all check it first.
     */
    private Bitmap bitmap;
    /**
     * Holds the activity through a weak reference, so a pending message does not keep a destroyed
     * activity in memory.
     */
    private FinishHandler finishHandler = new FinishHandler(
            new WeakReference<>(this));
    /**
     * Set by startSave and cleared in saveAndOpenFilter on both success and failure.
     */
    private boolean saving;
    private CropImageActivity instance;
    /**
     * Kept in a field because Picasso references targets only weakly, so the target stays alive
     * while the image loads.
     */
    private CropImageLoadTarget loadTarget = new CropImageLoadTarget(this);

    public static void setSquareCrop(CropImageActivity cropActivity) {
        if (cropActivity.bitmap != null) {
            cropActivity.cropType = 0;
            cropActivity.squareButton.setSelected(true);
            cropActivity.rectButton.setSelected(false);
            // 3:3 is a 1:1 square frame.
            cropActivity.cropView.setAspectRatio(3, 3);
        }
    }

    public static void setRectCrop(CropImageActivity cropActivity) {
        if (cropActivity.bitmap != null) {
            cropActivity.rectButton.setSelected(true);
            cropActivity.squareButton.setSelected(false);
            // Orientation comes from the loaded bitmap. A 1080x720 image gives cropType 2 with
            // 4:3. A 720x1080 image, or a square one where width equals height, gives cropType 1
            // with 3:4.
            if (cropActivity.bitmap.getWidth() > cropActivity.bitmap.getHeight()) {
                cropActivity.cropType = 2;
                cropActivity.cropView.setAspectRatio(4, 3);
            } else {
                cropActivity.cropType = 1;
                cropActivity.cropView.setAspectRatio(3, 4);
            }
        }
    }

    public static void startSave(CropImageActivity cropActivity) {
        // Ignored while a save is running or before an image has loaded.
        if (!cropActivity.saving && cropActivity.bitmap != null) {
            cropActivity.saving = true;
            final Handler handler = cropActivity.uiHandler;
            CropSaveTask task = new CropSaveTask(cropActivity);
            String message = cropActivity.getResources().getString(R.string.saving_changing);
            final Dialog dialog = LoadingDialogs.DialogFactory.create(cropActivity, message);
            dialog.show();
            new Thread(new MonitoredDialogTask(cropActivity, task, dialog, handler)).start();
        }
    }

    public static Bitmap getBitmap(CropImageActivity cic) {
        return cic.bitmap;
    }

    public static Bitmap setBitmap(CropImageActivity cic, Bitmap bm) {
        cic.bitmap = bm;
        return cic.bitmap;
    }

    public static TextView getSquareButton(CropImageActivity cie) {
        return cie.squareButton;
    }

    public static void saveAndOpenFilter(CropImageActivity cic, Bitmap bitmap) {

        // Built from the current millisecond time, so two saves in the same millisecond would get
        // the same name.
        String fileName = "IMG_" + String.valueOf(System.currentTimeMillis());
        boolean flag = BitmapUtils.saveBitmap(bitmap, AppConstants.diaryImgDir, fileName);
        // The bitmap is recycled whether or not the save worked, so the caller must not use it
        // afterwards.
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (!flag) {
            // The toast is posted through runOnUiThread, so this method can be called from a
            // worker thread.
            cic.runOnUiThread(new CropImageToastRunnable(cic));
            // Clearing the flag after a failure lets the user press save again.
            cic.saving = false;
        } else {

            Intent intent = new Intent();
            intent.setClass(cic, GpuImageFilterActivity.class);

            intent.putExtra(AppConstants.imgToViewKey, AppConstants.diaryImgDir
                    + fileName);
            // Tells the filter screen which frame was chosen, using the same 0, 1 and 2 codes as
            // the cropType field.
            intent.putExtra("cropType", cic.cropType);

            cic.startActivity(intent);

            // On success, the flag is reset after the filter screen has been launched.
            cic.saving = false;

        }

    }

    public static TextView getRectButton(CropImageActivity cropActivity) {
        return cropActivity.rectButton;
    }

    public static CropImageView getCropView(CropImageActivity cic) {
        return cic.cropView;
    }

    public static CropImageActivity getInstance(CropImageActivity cIA) {
        return cIA.instance;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Reuses the avatar crop layout, which also holds the square and rect buttons.
        setContentView(R.layout.activity_avatar_crop);

        instance = this;

        cropView = (CropImageView) findViewById(R.id.img_crop);
        saveButton = (ImageView) findViewById(R.id.btn_rotate_done);
        rotateButton = (ImageView) findViewById(R.id.btn_crop_rotate);
        squareButton = (TextView) findViewById(R.id.col_square);
        // Matches the initial cropType of 0, which is square.
        squareButton.setSelected(true);

        rectButton = (TextView) findViewById(R.id.col_rect);

        squareButton.setOnClickListener(new CropImageFirstClickListener(this));

        rectButton.setOnClickListener(new CropImageSecondClickListener(this));

        TextView title = (TextView) findViewById(R.id.txt_crop_title);
        title.setText(R.string.crop_title);

        saveButton.setOnClickListener(new CropImageCancelListener(this));

        closeButton = (ImageView) findViewById(R.id.btn_rotate_cancel);
        closeButton.setOnClickListener(new CropClickListener(this));

        rotateButton.setOnClickListener(new RotateClickListener(this));

        Bundle myExtras = getIntent().getExtras();
        if (myExtras != null) {
            final String imagePath = myExtras.getString(AppConstants.imgToCropKey);

            final PicassoManager picasso = ChanceApplication.getEncryptor();
            RequestCreator creator = picasso.picasso.load(new File(imagePath));
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Fits the image into a screen-width square and keeps it out of Picasso's memory
            // cache, the same way as the avatar crop screen.
            creator.centerInside().memoryPolicy(MemoryPolicy.NO_STORE)
                    .resize(metrics.widthPixels, metrics.widthPixels)
                    .into(loadTarget);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentFinishHandler == null) {
            // A later instance resumed while an earlier one still holds the slot does not replace
            // it.
            currentFinishHandler = finishHandler;
        }
    }


    @Override
    public void onDestroy() {
        // Frees the loaded bitmap's pixel memory before the activity is torn down.
        if (bitmap != null) {
            bitmap.recycle();
        }
        currentFinishHandler = null;
        super.onDestroy();
    }

    /**
     * Any message finishes the activity; the message's contents are ignored.
     */
    public static final class FinishHandler extends Handler {
        private final WeakReference<CropImageActivity> activityRef;

        public FinishHandler(WeakReference<CropImageActivity> acRef) {
            this.activityRef = acRef;
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            if (activityRef.get() != null) {
                activityRef.get().finish();
            }
        }
    }
}
