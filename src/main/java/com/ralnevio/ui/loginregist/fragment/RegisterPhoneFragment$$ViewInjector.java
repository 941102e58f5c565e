package com.ralnevio.ui.loginregist.fragment;

import android.view.KeyEvent;
import android.view.View;

import android.support.v4.app.Fragment;
import unnamed.GetVerifyCodeAction;
import unnamed.Injection;
import unnamed.NextRegisterStageAction;
import unnamed.SwitchPasswordMaskAction;

/**
 * Binds six registration views. getVerifyCode, switchMaskPassword and nextRegisterStage are wired
 * as click handlers.
 */
public class RegisterPhoneFragment$$ViewInjector<T extends RegisterPhoneFragment> implements Injection.Injector {
	@Override
	public final void inject(Injection.Finder finder, Object target, KeyEvent.Callback source) {
		RegisterPhoneFragment fragment = (RegisterPhoneFragment) target;
		fragment.mRegisterMainEtPhone = Injection.Finder.castView(finder.findRequiredView(source, R.id.register_main_et_phone, "field 'mRegisterMainEtPhone'"));
		// Whether this click fires depends on the enabled state that updateVerifyButton sets,
		// since a disabled view takes no clicks.
		View view = finder.findRequiredView(source, R.id.register_main_tv_get_code, "field 'mRegisterMainTvGetCode' and method 'getVerifyCode'");
		fragment.mRegisterMainTvGetCode = Injection.Finder.castView(view);
		view.setOnClickListener(new GetVerifyCodeAction(this, fragment));
		fragment.mRegisterMainEtVerifyCode = Injection.Finder.castView(finder.findRequiredView(source, R.id.register_main_et_verify_code, "field 'mRegisterMainEtVerifyCode'"));
		fragment.mRegisterMainEtPassword = Injection.Finder.castView(finder.findRequiredView(source, R.id.register_main_et_password, "field 'mRegisterMainEtPassword'"));
		view = finder.findRequiredView(source, R.id.register_main_iv_display_password, "field 'mRegisterMainIvDisplayPassword' and method 'switchMaskPassword'");
		fragment.mRegisterMainIvDisplayPassword = Injection.Finder.castView(view);
		view.setOnClickListener(new SwitchPasswordMaskAction(this, fragment));
		view = finder.findRequiredView(source, R.id.register_main_btn_register, "field 'mRegisterMainBtnRegister' and method 'nextRegisterStage'");
		fragment.mRegisterMainBtnRegister = Injection.Finder.castView(view);
		view.setOnClickListener(new NextRegisterStageAction(this, fragment));
	}

	@Override
	public final void unbind(Fragment target) {
		// Nulls every field that inject set. A newly bound field needs a matching line here.
		RegisterPhoneFragment fragment = (RegisterPhoneFragment) target;
		fragment.mRegisterMainEtPhone = null;
		fragment.mRegisterMainTvGetCode = null;
		fragment.mRegisterMainEtVerifyCode = null;
		fragment.mRegisterMainEtPassword = null;
		fragment.mRegisterMainIvDisplayPassword = null;
		fragment.mRegisterMainBtnRegister = null;
	}
}
