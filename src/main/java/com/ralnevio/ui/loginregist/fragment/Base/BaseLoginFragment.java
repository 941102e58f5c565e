package com.ralnevio.ui.loginregist.fragment.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.ui.shop.activity.BaseShopActivity;

import unnamed.BaseFragment2;
import unnamed.LoadingDialog;
import unnamed.StatusCallback;
import unnamed.ToastUtils;
import unnamed.ViewInjector;

public abstract class BaseLoginFragment extends BaseFragment2 implements StatusCallback {
	public LoadingDialog loadingDialog;
	public abstract int getLayoutId();
	public abstract int getPageId();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog=new LoadingDialog(getActivity());
	}
	@Override
	public void onResume() {
		super.onResume();
		((BaseShopActivity)getActivity()).getPresenter().reportPage(getPageId());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		ViewInjector.bind(this, view);
		return view;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ViewInjector.unbind(this);
	}
	@Override
	public final void onCancel() {
		loadingDialog.show();
	}
	@Override
	public final void onStarted() {
		loadingDialog.dismiss();
	}
	@Override
	public final void onSuccess(String msg) {
		loadingDialog.messageView.setText(msg);
	}
	@Override
	public final void onError(String msg) {
		ToastUtils.showToast(msg);
	}
	@Override
	public final void onDismiss() {
		ToastUtils.showToast(getString(2131165539));
	}

}
