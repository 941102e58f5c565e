/*
 * Provides a base screen for login fragments. Each subclass supplies a layout resource and a page
 * string resource. The view is inflated and bound in onCreateView and unbound in onDestroyView,
 * and each resume logs an event named by the page string. The final StatusCallback methods drive
 * one LoadingDialog created in onCreate: onCancel shows it, onStarted dismisses it, and onSuccess
 * replaces its message, while onError and onDismiss show toasts instead.
 */
package com.ralnevio.ui.loginregist.fragment.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.Fragment;
import unnamed.EventTracker;
import unnamed.LoadingDialog;
import unnamed.StatusCallback;
import unnamed.ToastUtils;
import unnamed.ViewBinder;

import com.ralnevio.ui.R;

public abstract class BaseLoginFragment extends Fragment implements StatusCallback {
	public LoadingDialog loadingDialog;
	protected abstract int getLayoutId();
	protected abstract int getPageId();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog exists only after onCreate, so no status callback may arrive before it or the
		// callback will throw on a null field.
		loadingDialog=new LoadingDialog(getActivity());
	}
	@Override
	public void onResume() {
		super.onResume();
		// getPageId must name a string resource, because it is resolved with getString before
		// being logged.
		EventTracker.onEvent(getActivity(), getString(getPageId()));
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		ViewBinder.bind(this, view);
		return view;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the bound view references once the view is gone; the fragment itself may live
		// on and inflate a new view later.
		ViewBinder.unbind(this);
	}
	/**
	 * Final methods keep the dialog and toast handling fixed for every login screen, whatever the
	 * callback names suggest.
	 */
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
		ToastUtils.showToast(getString(R.string.login_no_connection));
	}

}
