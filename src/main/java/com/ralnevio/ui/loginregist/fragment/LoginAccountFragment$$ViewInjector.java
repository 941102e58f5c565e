/*
 * Binds a LoginAccountFragment to its inflated views. inject looks up four views by id in source
 * and stores each in the fragment's matching field. It also attaches LoginAccountClearAction to
 * iv_clear_pwd and LoginAccountLoginAction to the login button. unbind nulls the same four fields.
 */
package com.ralnevio.ui.loginregist.fragment;

import android.view.KeyEvent;
import android.view.View;

import android.support.v4.app.Fragment;
import unnamed.Injection;
import unnamed.LoginAccountClearAction;
import unnamed.LoginAccountLoginAction;

public class LoginAccountFragment$$ViewInjector<T extends LoginAccountFragment> implements Injection.Injector {
	@Override
	public final void inject(Injection.Finder finder, Object target, KeyEvent.Callback source) {
		LoginAccountFragment fragment = (LoginAccountFragment) target;
		fragment.mLoginEditTextUserid = Injection.Finder.castView(finder.findRequiredView(source, R.id.login_edit_text_userid, "field 'mLoginEditTextUserid'"));
		fragment.mLoginEditTextPassword = Injection.Finder.castView(finder.findRequiredView(source, R.id.login_edit_text_password, "field 'mLoginEditTextPassword'"));
		// The description string with each id names the field, and any method, that the view
		// serves. This one view is both stored in mIvClearPwd and given the click action.
		View view = finder.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'clear'");
		fragment.mIvClearPwd = Injection.Finder.castView(view);
		view.setOnClickListener(new LoginAccountClearAction(this, fragment));
		view = finder.findRequiredView(source, R.id.login_button_login, "field 'mLoginButtonLogin' and method 'login'");
		fragment.mLoginButtonLogin = Injection.Finder.castView(view);
		view.setOnClickListener(new LoginAccountLoginAction(this, fragment));
	}

	@Override
	public final void unbind(Fragment target) {
		// Only the fragment's references are dropped; the click listeners stay on the views.
		LoginAccountFragment fragment = (LoginAccountFragment) target;
		fragment.mLoginEditTextUserid = null;
		fragment.mLoginEditTextPassword = null;
		fragment.mIvClearPwd = null;
		fragment.mLoginButtonLogin = null;
	}
}
