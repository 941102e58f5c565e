/*
 * Binds a LoginFragment to its views. inject finds six views by id in source and stores each in
 * the matching field. It gives four of them click actions: LoginClearAction, LoginAction,
 * SetPasswordAction and AccountLoginAction. unbind sets all six fields back to null. Compared with
 * the account-screen injector, it also binds login_tv_forgetpass and login_tv_change.
 */
package com.ralnevio.ui.loginregist.fragment;

import android.view.KeyEvent;
import android.view.View;

import android.support.v4.app.Fragment;
import unnamed.Injection;
import unnamed.LoginClearAction;
import unnamed.LoginAction;
import unnamed.SetPasswordAction;
import unnamed.AccountLoginAction;

public class LoginFragment$$ViewInjector<T extends LoginFragment> implements Injection.Injector {
	@Override
	public final void inject(Injection.Finder finder, Object target, KeyEvent.Callback source) {
		LoginFragment fragment = (LoginFragment) target;
		// The two edit texts are only stored in fields; no listener is attached to them here.
		fragment.mLoginEditTextUserid = Injection.Finder.castView(finder.findRequiredView(source, R.id.login_edit_text_userid, "field 'mLoginEditTextUserid'"));
		fragment.mLoginEditTextPassword = Injection.Finder.castView(finder.findRequiredView(source, R.id.login_edit_text_password, "field 'mLoginEditTextPassword'"));
		View view = finder.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'clear'");
		fragment.mIvClearPwd = Injection.Finder.castView(view);
		view.setOnClickListener(new LoginClearAction(this, fragment));
		view = finder.findRequiredView(source, R.id.login_button_login, "field 'mLoginButtonLogin' and method 'login'");
		fragment.mLoginButtonLogin = Injection.Finder.castView(view);
		view.setOnClickListener(new LoginAction(this, fragment));
		// Each description string pairs a field with the method name it is bound to.
		view = finder.findRequiredView(source, R.id.login_tv_forgetpass, "field 'mLoginTvForgetpass' and method 'setPassword'");
		fragment.mLoginTvForgetpass = Injection.Finder.castView(view);
		view.setOnClickListener(new SetPasswordAction(this, fragment));
		view = finder.findRequiredView(source, R.id.login_tv_change, "field 'mLoginTvChange' and method 'accountLogin'");
		fragment.mLoginTvChange = Injection.Finder.castView(view);
		view.setOnClickListener(new AccountLoginAction(this, fragment));
	}

	@Override
	public final void unbind(Fragment target) {
		// Nulling every field that inject set leaves the fragment with no view references. The
		// listeners remain attached to the views themselves.
		LoginFragment fragment = (LoginFragment) target;
		fragment.mLoginEditTextUserid = null;
		fragment.mLoginEditTextPassword = null;
		fragment.mIvClearPwd = null;
		fragment.mLoginButtonLogin = null;
		fragment.mLoginTvForgetpass = null;
		fragment.mLoginTvChange = null;
	}
}
