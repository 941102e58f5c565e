/*
 * Binds a RegisterProfileFragment's views to its fields and click handlers, and releases them
 * again. bind finds each view by id through the given finder, starting from source. It casts each
 * view to its widget type and stores it on the fragment. Three of the views (the avatar image, the
 * birthday field and the finish button) also get a click listener built from this binder and the
 * fragment. unbind clears the same eight fields, which is possible because they are
 * package-private or public in the same package.
 */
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
    // The found view is kept in view so one object can be both cast into the field and given a
    // click listener; the description string names the field and method it serves.
    view = finder.findRequiredView(source, R.id.iv_register_avatar, "field 'mIvRegisterAvatar' and method 'selectPic'");
    target.mIvRegisterAvatar = (ImageView) ViewBinder.Finder.castView(view);
    view.setOnClickListener(
        new SelectPicAction(this, target));
    // Views with no click handler are found, cast and assigned in a single expression.
    target.mRbRegisterMale = (RadioButton) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.rb_register_male, "field 'mRbRegisterMale'"));
    target.mRbRegisterFemale = (RadioButton) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.rb_register_female, "field 'mRbRegisterFemale'"));
    target.mRgRegisterSex = (RadioGroup) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.rg_register_sex, "field 'mRgRegisterSex'"));
    target.mEditRegisterNickname = (EditText) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.edit_register_nickname, "field 'mEditRegisterNickname'"));
    view = finder.findRequiredView(source, R.id.edit_register_birthday, "field 'mEditRegisterBirthday' and method 'selectBirthday'");
    target.mEditRegisterBirthday = (EditText) ViewBinder.Finder.castView(view);
    view.setOnClickListener(
        new SelectBirthdayAction(this, target));
    view = finder.findRequiredView(source, R.id.btn_register_finish, "field 'mBtnRegisterFinish' and method 'register'");
    target.mBtnRegisterFinish = (Button) ViewBinder.Finder.castView(view);
    view.setOnClickListener(
        new RegisterAction(this, target));
    target.mRegisterScroll = (ScrollView) ViewBinder.Finder.castView(finder.findRequiredView(source, R.id.register_scroll, "field 'mRegisterScroll'"));
  }

  @Override
  public final void unbind(Fragment fragment) {
    // Every field that bind sets is nulled here, so a field added to bind needs a matching line in
    // this method.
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
