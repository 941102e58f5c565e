package com.ralnevio.ui.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.edmodo.cropper.CropImageView;
import com.ralnevio.ui.R;
import com.ralnevio.ui.camera.MonitoredActivity;
import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.squareup.picasso.MemoryPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.CropImageTarget;
import unnamed.ImageItem;
import unnamed.StorageUtils;
import unnamed.ViewBinder;

/**
 * Crop screen with a fixed aspect ratio: lets the user pick a photo, shows it in the crop view,
 * and writes the crop as JPEG to the path extra. The result holds that file as the only item of
 * "photos", the form the photo selector returns.
 */
public class CropActivity extends MonitoredActivity {

    public CropImageView mCropimageview;

    private String path;

    private String photoPath;

    // Picasso holds its targets weakly, so the screen keeps this one.
    private CropImageTarget target = new CropImageTarget(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ViewBinder.bind(this);

        Bundle extras = getIntent().getExtras();
        path = extras.getString("path");
        mCropimageview.setFixedAspectRatio(true);
        mCropimageview.setAspectRatio(extras.getInt("aspectRatioX"), extras.getInt("aspectRatioY"));

        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            if (photoPath != null) {
                loadPhoto();
            }
            return;
        }

        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.putExtra("type", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            // No photo picked: nothing to crop.
            finish();
            return;
        }
        photoPath = ((ImageItem) ((ArrayList) data.getSerializableExtra("photos")).get(0)).path;
        loadPhoto();
    }

    private void loadPhoto() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ChanceApplication.getEncryptor().picasso.load(new File(photoPath)).centerInside()
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .resize(metrics.widthPixels, metrics.widthPixels)
                .into(target);
    }

    /** Writes the crop to path and returns it to the caller. */
    public void cropImage() {
        Bitmap bitmap = mCropimageview.getCroppedImage();
        StorageUtils.makeDir(new File(path).getParent());
        try {
            FileOutputStream fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<ImageItem> photos = new ArrayList<ImageItem>();
        photos.add(new ImageItem(path));
        Intent data = new Intent();
        data.putExtra("photos", photos);
        setResult(RESULT_OK, data);
        finish();
    }
}
