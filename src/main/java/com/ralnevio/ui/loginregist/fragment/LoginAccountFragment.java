/*
 * Account login screen. onCreate builds a LoginPresenterImpl for this fragment and has the app
 * component inject into it. After the injector has filled the view fields, login reads the typed
 * user id and password and passes them to the presenter with the flag false.
 */
package com.ralnevio.ui.loginregist.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.loginregist.fragment.Base.BaseLoginFragment;
import com.ralnevio.ui.loginregist.presenter.impl.LoginPresenterImpl;

import unnamed.FieldAnnotation;
import unnamed.MethodTag;
import unnamed.PasswordWatcher;

public class LoginAccountFragment extends BaseLoginFragment {

	@FieldAnnotation
	EditText mLoginEditTextUserid;

	@FieldAnnotation
	EditText mLoginEditTextPassword;

	@FieldAnnotation
	public ImageView mIvClearPwd;

	@FieldAnnotation
	Button mLoginButtonLogin;

	private LoginPresenterImpl presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new LoginPresenterImpl(getActivity(), this);
		// The presenter is ready in onCreate, before any view exists, so it is set up before login
		// can first be called.
		ChanceApplication.getAppComponent(getActivity()).inject(presenter);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The view fields must be bound by this point, because the password field is dereferenced
		// here.
		mLoginEditTextPassword.addTextChangedListener(new PasswordWatcher(this));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.login_account;
	}

	@Override
	protected final int getPageId() {
		return R.string.flurryagent_login_account_view;
	}

	@MethodTag
	public void login() {
		String username = mLoginEditTextUserid.getText().toString();
		String password = mLoginEditTextPassword.getText().toString();

		presenter.login(username, password, false);
	}

	@MethodTag
	public void clear() {
		// Only the password is emptied; the user id stays as typed.
		mLoginEditTextPassword.setText("");
	}

}
