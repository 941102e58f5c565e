package com.ralnevio.ui.cropper;

import android.view.KeyEvent;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.ralnevio.ui.R;

import unnamed.CropImageTask;
import unnamed.ViewBinder;

/**
 * Binds the crop view to mCropimageview and wires the crop button to cropImage.
 */
public class CropActivity$$ViewInjector<T extends CropActivity> implements ViewBinder.Injector {
  @Override public final void bind(ViewBinder.Finder finder, Object target, KeyEvent.Callback source) {
    CropActivity activity = (CropActivity) target;
    activity.mCropimageview = (CropImageView) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.cropimageview, "field 'mCropimageview'"));
    View view = finder.findRequiredView(source, R.id.btn_crop, "method 'cropImage'");
    view.setOnClickListener(new CropImageTask(this, activity));
  }

  public final void unbind(T target) {
    CropActivity activity = target;
    activity.mCropimageview = null;
  }
}
