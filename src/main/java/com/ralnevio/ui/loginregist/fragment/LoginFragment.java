/*
 * Main login screen. login sends the typed user id and password to a LoginPresenterImpl with the
 * flag true; the account screen passes false. accountLogin swaps this fragment for
 * LoginAccountFragment, setPassword opens SelectResetPassWayActivity, and clear empties the
 * password. The presenter is built and injected in onCreate, before the views exist.
 */
package com.ralnevio.ui.loginregist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.loginregist.SelectResetPassWayActivity;
import com.ralnevio.ui.loginregist.fragment.Base.BaseLoginFragment;
import com.ralnevio.ui.loginregist.presenter.impl.LoginPresenterImpl;
import com.ralnevio.ui.shop.activity.BaseShopActivity;

import unnamed.FieldAnnotation;
import unnamed.MethodTag;
import unnamed.PasswordTextWatcher;

public class LoginFragment extends BaseLoginFragment {

	@FieldAnnotation
	EditText mLoginEditTextUserid; // 用户名

	@FieldAnnotation
	EditText mLoginEditTextPassword; // 密码

	@FieldAnnotation
	public ImageView mIvClearPwd; // 清除密码的按钮

	@FieldAnnotation
	Button mLoginButtonLogin; // 登陆按钮
	@FieldAnnotation
	TextView mLoginTvForgetpass; // 忘記密碼
	@FieldAnnotation
	TextView mLoginTvChange; // 賬號登錄

	private LoginPresenterImpl presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new LoginPresenterImpl(getActivity(), this);
		ChanceApplication.getAppComponent(getActivity()).inject(presenter);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This screen uses PasswordTextWatcher, a different watcher class from the PasswordWatcher
		// used on the account screen.
		mLoginEditTextPassword
				.addTextChangedListener(new PasswordTextWatcher(this));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.login1_main;
	}

	@Override
	protected final int getPageId() {
		return R.string.flurryagent_login1_main_view;
	}

	@MethodTag
	public void login() {
		String username = mLoginEditTextUserid.getText().toString();
		String password = mLoginEditTextPassword.getText().toString();

		presenter.login(username, password, true);
	}

	@MethodTag
	public void accountLogin() {
		// The host must be a BaseShopActivity, or this cast throws ClassCastException.
		BaseShopActivity activity = (BaseShopActivity) getActivity();
		LoginAccountFragment mAccountFragment = new LoginAccountFragment();
		// addToBackStack(null) lets the back key pop the account screen and bring this fragment
		// back into fl_container.
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_container, mAccountFragment).addToBackStack(null)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
	}

	@MethodTag
	public void setPassword() {
		startActivity(new Intent(getActivity(),SelectResetPassWayActivity.class));
	}

	@MethodTag
	public void clear() {
		mLoginEditTextPassword.setText("");
	}

}
