/*
 * Connects a ResetPasswordStep1Fragment to its inflated layout. bind looks up the phone field,
 * code field, get-code text and next button by id and stores them in the fragment's fields. It
 * also attaches click listeners to the get-code text and the next button. unbind clears those same
 * four fields again.
 */
package com.ralnevio.ui.loginregist.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import unnamed.NextStageAction;
import unnamed.ResetPasswordGetCodeAction;
import unnamed.ViewInjection;

public class ResetPasswordStep1Fragment$$ViewInjector<T extends ResetPasswordStep1Fragment> implements ViewInjection.ViewInjector {
    @Override
    public final void unbind(Fragment fragment) {
        // The cast is unchecked, so passing any other fragment type throws ClassCastException;
        // bind casts the same way.
        ResetPasswordStep1Fragment target = (ResetPasswordStep1Fragment) fragment;
        target.mRegisterMainEtPhone = null;
        target.mRegisterMainTvGetCode = null;
        target.mRegisterMainEtVerifyCode = null;
        target.mRegisterMainBtnRegister = null;
    }

    @Override
    public final void bind(ViewInjection.Finder finder, Object object, KeyEvent.Callback source) {
        ResetPasswordStep1Fragment target = (ResetPasswordStep1Fragment) object;
        // Each description string names the field it fills and, for the two clickable views, the
        // fragment method that view's listener is paired with.
        View view = finder.findRequiredView(source, R.id.register_main_et_phone, "field 'mRegisterMainEtPhone'");
        target.mRegisterMainEtPhone = (EditText) ViewInjection.Finder.castView(view);
        view = finder.findRequiredView(source, R.id.register_main_tv_get_code, "field 'mRegisterMainTvGetCode' and method 'getVerifyCode'");
        target.mRegisterMainTvGetCode = (TextView) ViewInjection.Finder.castView(view);
        // The listener is built from both this injector and the target fragment; the next button
        // below gets a NextStageAction in the same way.
        view.setOnClickListener(new ResetPasswordGetCodeAction(this, target));
        view = finder.findRequiredView(source, R.id.register_main_et_verify_code, "field 'mRegisterMainEtVerifyCode'");
        target.mRegisterMainEtVerifyCode = (EditText) ViewInjection.Finder.castView(view);
        view = finder.findRequiredView(source, R.id.register_main_btn_register, "field 'mRegisterMainBtnRegister' and method 'nextRegisterStage'");
        target.mRegisterMainBtnRegister = (Button) ViewInjection.Finder.castView(view);
        view.setOnClickListener(new NextStageAction(this, target));
    }
}
