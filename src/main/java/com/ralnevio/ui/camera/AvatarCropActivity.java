/*
 * Lets the user crop an image for an avatar and saves the result. onCreate loads the image file
 * named by the imgToCropKey extra through Picasso into loadTarget, which receives the bitmap for
 * the crop view. The public static accessors give the helper listener, target and task classes
 * access to this activity's private state. uploadAvatar takes the cropped image, shows a loading
 * dialog and runs an AvatarSaveTask wrapped in a MonitoredDialogTask on a new thread. saveAvatar,
 * reached through saveCropped, writes a 150x150 JPEG into the avatar directory and clears the
 * saving flag once the write succeeds.
 */
package com.ralnevio.ui.camera;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import unnamed.StorageUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.ralnevio.ui.home.ChanceApplication;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppConstants;
import unnamed.AvatarCancelListener;
import unnamed.AvatarCropConfirmListener;
import unnamed.AvatarLoadTarget;
import unnamed.AvatarRotateClickListener;
import unnamed.AvatarSaveTask;
import unnamed.LoadingDialogs;
import unnamed.MonitoredDialogTask;
import unnamed.PicassoManager;

public class AvatarCropActivity extends MonitoredActivity {

    /**
     * Crop widget; uploadAvatar reads the user's selection from it with getCroppedImage.
     */
    public CropImageView mImageView;
    private ImageView mRotateButton;
    private ImageView mDoneButton;

    private final Handler mHandler = new Handler();

    /**
     * Set from outside through setBitmap; whatever bitmap is held here when the activity is
     * destroyed is recycled in onDestroy.
     */
    public Bitmap bitmap = null;
    /**
     * While true, further uploadAvatar calls do nothing; saveAvatar clears it after a successful
     * write.
     */
    private boolean saving;
    /**
     * Read from the "srcKey" extra in onCreate and returned by getSrcPath.
     */
    private String srcPath = null;

    private ImageView mCancelButton;
    /**
     * Set to this in onCreate; getInstance returns it.
     */
    private AvatarCropActivity instance;

    /**
     * Kept in a field because Picasso holds its targets only weakly, so a target referenced only
     * by the load request could be collected before the image arrives.
     */
    private AvatarLoadTarget loadTarget = new AvatarLoadTarget(this);

    public static Bitmap getBitmap(AvatarCropActivity ac) {
        return ac.bitmap;
    }

    public static Bitmap setBitmap(AvatarCropActivity ac, Bitmap bm) {
        ac.bitmap = bm;
        return ac.bitmap;
    }

    /**
     * Gives code outside the class access to the private saveAvatar, including its result.
     */
    public static boolean saveCropped(AvatarCropActivity ac, Bitmap bm, String fileName) {
        return ac.saveAvatar(bm, fileName);
    }

    public static CropImageView getCropView(AvatarCropActivity ac) {
        return ac.mImageView;
    }

    public static AvatarCropActivity getInstance(AvatarCropActivity ac) {
        return ac.instance;
    }

    public static void uploadAvatar(AvatarCropActivity ac) {
        // The flag is set before any work starts, so a second tap while the dialog is up cannot
        // start a second save.
        if (!ac.saving) {
            ac.saving = true;
            Bitmap bitmap = ac.mImageView.getCroppedImage();
            AvatarSaveTask task = new AvatarSaveTask(ac, bitmap);
            Handler handler = ac.mHandler;
            String message = ac.getResources().getString(R.string.saving_changing);
            final Dialog dialog = LoadingDialogs.DialogFactory.create(ac, message);
            dialog.show();
            new Thread(new MonitoredDialogTask(ac, task, dialog, handler)).start();
        }
    }

    public static String getSrcPath(AvatarCropActivity ac) {
        return ac.srcPath;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_avatar_crop);

        instance = this;
        Bundle extras = getIntent().getExtras();
        srcPath = extras.getString("srcKey");

        findViewById(R.id.loader_crop).setVisibility(View.GONE);

        mImageView = (CropImageView) findViewById(R.id.img_crop);
        mDoneButton = (ImageView) findViewById(R.id.btn_rotate_done);
        mRotateButton = (ImageView) findViewById(R.id.btn_crop_rotate);

        TextView titleText = (TextView) findViewById(R.id.txt_crop_title);
        titleText.setText(R.string.crop_title);

        mDoneButton.setOnClickListener(new AvatarCancelListener(this));

        mCancelButton = (ImageView) findViewById(R.id.btn_rotate_cancel);
        mCancelButton.setOnClickListener(new AvatarCropConfirmListener(this));

        mRotateButton.setOnClickListener(new AvatarRotateClickListener(this));

        Bundle myExtras = getIntent().getExtras();
        if (myExtras != null) {
            final String imagePath = myExtras.getString(AppConstants.imgToCropKey);
            final PicassoManager picasso = ChanceApplication.getEncryptor();
            // The image is loaded from a local file path, not a URL.
            RequestCreator creator = picasso.picasso.load(new File(imagePath));
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Both dimensions are the screen width, so centerInside fits the image in a square.
            // For example, a 3000x2000 photo on a 1080-pixel-wide screen becomes 1080x720.
            // NO_STORE keeps the decoded bitmap out of Picasso's memory cache.
            creator.centerInside().memoryPolicy(MemoryPolicy.NO_STORE)
                    .resize(metrics.widthPixels, metrics.widthPixels)
                    .into(loadTarget);
        }
    }

    // Scales the cropped bitmap to 150x150 and writes it as JPEG into the avatar directory.
    private boolean saveAvatar(Bitmap bitmap, String fileName) {
        // If the directory cannot be created, nothing is written and false is returned.
        if (StorageUtils.makeDir(AppConstants.avatarDir)) {

            // The path is plain concatenation, so avatarDir must already end with a separator.
            String path = AppConstants.avatarDir + fileName;

            // Aspect ratio is not kept: a 600x400 crop is stretched to 150x150. Passing true
            // enables filtering while scaling.
            Bitmap scaledBm = Bitmap.createScaledBitmap(bitmap, 150, 150, true);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encodes to memory at quality 85 first, so the file is opened only once the full JPEG
            // bytes exist.
            scaledBm.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            byte[] b = baos.toByteArray();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(path);
                fos.write(b);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
            }

            // Reached only after the write succeeded; clearing the flag lets uploadAvatar run
            // again.
            saving = false;

            if (bitmap != null) {
                // Recycles the caller's input bitmap, so the caller must not use it after a true
                // result.
                bitmap.recycle();
            }
            return true;
        } else {

            return false;

        }
    }

    @Override
    public void onDestroy() {

        // Frees the pixel memory of the bitmap set through setBitmap before the activity goes
        // away.
        if (bitmap != null) {
            bitmap.recycle();
        }

        super.onDestroy();
    }

}
