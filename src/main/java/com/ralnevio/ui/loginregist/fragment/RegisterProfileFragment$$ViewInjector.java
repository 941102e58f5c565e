package com.ralnevio.ui.loginregist.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import android.support.v4.app.Fragment;
import unnamed.RegisterAction;
import unnamed.SelectBirthdayAction;
import unnamed.SelectPicAction;
import unnamed.ViewBinder;

public class RegisterProfileFragment$$ViewInjector<T extends RegisterProfileFragment> implements ViewBinder.Binder {

  @Override
  public final void bind(final ViewBinder.Finder finder, Object targetObject, KeyEvent.Callback source) {
    RegisterProfileFragment target = (RegisterProfileFragment) targetObject;
    View view;
    view = finder.findRequiredView(source, 2131625248, "field 'mIvRegisterAvatar' and method 'selectPic'");
    target.mIvRegisterAvatar = (ImageView) ViewBinder.Finder.castView(view);
    view.setOnClickListener(
        new SelectPicAction(this, target));
    target.mRbRegisterMale = (RadioButton) ViewBinder.Finder.castView(finder.findRequiredView(source, 2131625250, "field 'mRbRegisterMale'"));
    target.mRbRegisterFemale = (RadioButton) ViewBinder.Finder.castView(finder.findRequiredView(source, 2131625251, "field 'mRbRegisterFemale'"));
    target.mRgRegisterSex = (RadioGroup) ViewBinder.Finder.castView(finder.findRequiredView(source, 2131625249, "field 'mRgRegisterSex'"));
    target.mEditRegisterNickname = (EditText) ViewBinder.Finder.castView(finder.findRequiredView(source, 2131625252, "field 'mEditRegisterNickname'"));
    view = finder.findRequiredView(source, 2131625253, "field 'mEditRegisterBirthday' and method 'selectBirthday'");
    target.mEditRegisterBirthday = (EditText) ViewBinder.Finder.castView(view);
    view.setOnClickListener(
        new SelectBirthdayAction(this, target));
    view = finder.findRequiredView(source, 2131625254, "field 'mBtnRegisterFinish' and method 'register'");
    target.mBtnRegisterFinish = (Button) ViewBinder.Finder.castView(view);
    view.setOnClickListener(
        new RegisterAction(this, target));
    target.mRegisterScroll = (ScrollView) ViewBinder.Finder.castView(finder.findRequiredView(source, 2131625247, "field 'mRegisterScroll'"));
  }

  @Override
  public final void unbind(Fragment fragment) {
    RegisterProfileFragment target = (RegisterProfileFragment) fragment;
    target.mIvRegisterAvatar = null;
    target.mRbRegisterMale = null;
    target.mRbRegisterFemale = null;
    target.mRgRegisterSex = null;
    target.mEditRegisterNickname = null;
    target.mEditRegisterBirthday = null;
    target.mBtnRegisterFinish = null;
    target.mRegisterScroll = null;
  }
}
