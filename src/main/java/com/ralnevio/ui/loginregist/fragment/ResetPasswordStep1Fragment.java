/*
 * Runs the first step of a phone-based password reset: the user enters a number, requests an SMS
 * code, then submits that code. Requests go through an SmsCodeManager presenter created in
 * onCreate, which runs SendCodeTask or VerifyCodeTask; this fragment implements the LoginView
 * methods. The countdown text from showErrorCode and the button state from setRegisterEnabled
 * share the codeButtonText and showCountdown fields. When onLoginSuccess gets result 0, it swaps
 * in ResetPasswordStep2Fragment with the phone and token it was given.
 */
package com.ralnevio.ui.loginregist.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.ui.loginregist.fragment.Base.BaseLoginFragment;
import com.ralnevio.ui.shop.activity.BaseShopActivity;

import java.util.regex.Pattern;

import unnamed.ToastUtils;
import unnamed.CommonUtils;
import unnamed.FieldAnnotation;
import unnamed.GetCodeClickTask;
import unnamed.LoginView;
import unnamed.MethodTag;
import unnamed.PasswordMatchWatcher;
import unnamed.SendCodeTask;
import unnamed.SmsCodeManager;
import unnamed.VerifyCodeTask;

public class ResetPasswordStep1Fragment extends BaseLoginFragment implements LoginView {
    /**
     * Holds the last number that passed validation in getVerifyCode. It stays empty until then and
     * is not updated by nextRegisterStage.
     */
    private String phone = "";
    @FieldAnnotation
    Button mRegisterMainBtnRegister;
    @FieldAnnotation
    EditText mRegisterMainEtPhone;
    @FieldAnnotation
    EditText mRegisterMainEtVerifyCode;
    @FieldAnnotation
    public TextView mRegisterMainTvGetCode;
    /**
     * Text the get-code view shows while disabled; showErrorCode overwrites it on every call, even
     * when it is not displayed.
     */
    private String codeButtonText;
    /**
     * Starts true; updateCodeButton copies its flag here, and showErrorCode writes to the view
     * only while this is true.
     */
    private boolean showCountdown = true;
    /**
     * Null until onCreate; onDestroyView and both request methods dereference it, so they rely on
     * onCreate having run.
     */
    private SmsCodeManager presenter = null;

    /**
     * These static bridges give code outside the class access to the private phone and to
     * updateCodeButton.
     */
    public static String getPhone(ResetPasswordStep1Fragment fragment) {
        return fragment.phone;
    }

    public static void setCodeButtonState(ResetPasswordStep1Fragment fragment, boolean enabled) {
        fragment.updateCodeButton(enabled);
    }

    public static ResetPasswordStep1Fragment newInstance() {
        ResetPasswordStep1Fragment fragment = new ResetPasswordStep1Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new SmsCodeManager(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mRegisterMainEtPhone.addTextChangedListener(new PasswordMatchWatcher(this));
        // Seeds codeButtonText with the default label; this needs the fragment attached, since
        // getActivity() supplies the resources.
        this.codeButtonText = getActivity().getResources().getString(R.string.get_verify_code);
    }

    @Override
    public void onDestroyView() {
        // Stops any running countdown and drops the reference, then resets the get-code state
        // through the presenter's callback, all before super.onDestroyView.
        SmsCodeManager smsCodeManager = this.presenter;
        if (smsCodeManager.countdownTask != null) {
            smsCodeManager.countdownTask.cancel();
            smsCodeManager.countdownTask = null;
        }
        smsCodeManager.callback.setRegisterEnabled(false);
        super.onDestroyView();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.reset_password_step1;
    }

    @Override
    protected final int getPageId() {
        return R.string.flurryagent_reset_password_step1_view;
    }

    /**
     * true shows codeButtonText and disables the view (the countdown state); false restores the
     * default label and re-enables it. setRegisterEnabled(true) comes here with true, and later
     * showErrorCode calls keep refreshing the shown text.
     */
    private void updateCodeButton(boolean enabled) {
        this.showCountdown = enabled;
        if (enabled) {
            this.mRegisterMainTvGetCode.setText(this.codeButtonText);
            this.mRegisterMainTvGetCode.setEnabled(false);
            return;
        }
        this.mRegisterMainTvGetCode.setText(R.string.get_verify_code);
        this.mRegisterMainTvGetCode.setEnabled(true);
    }

    @MethodTag
    public void getVerifyCode() {
        String phoneText = this.mRegisterMainEtPhone.getText().toString();
        // Rejects blank input or anything not matching ^1[0-9]{10}$, which means exactly eleven
        // digits starting with 1: "13912345678" passes, while "1391234567" (ten digits) and
        // "23912345678" fail.
        if (SmsCodeManager.isBlank(phoneText) || (!SmsCodeManager.isBlank(phoneText) && !Pattern.compile("^1[0-9]{10}$").matcher(phoneText).find())) {
            this.mRegisterMainEtPhone.setError(getString(R.string.reset_enter_valid_phone));
            this.mRegisterMainEtPhone.requestFocus();
            return;
        }
        // The number is saved before the dialog opens, so getPhone returns it while the request is
        // running.
        this.phone = phoneText;
        this.loadingDialog.show();
        SmsCodeManager smsCodeManager = this.presenter;
        // Repeats the same format test; a passing number starts SendCodeTask with the "resetpass?"
        // prefix, otherwise the presenter's callback hideProgress is invoked.
        if ((SmsCodeManager.isBlank(phoneText) || !Pattern.compile("^1[0-9]{10}$").matcher(phoneText).find()) ? false : true) {
            CommonUtils.executeTask(new SendCodeTask(smsCodeManager, "resetpass?", phoneText));
        } else {
            smsCodeManager.callback.hideProgress();
        }
    }

    @MethodTag
    public void nextRegisterStage() {
        String phoneString = this.mRegisterMainEtPhone.getText().toString();
        // Validates the phone field as it reads now, so a number edited after the code was sent is
        // the one that gets verified.
        if ((SmsCodeManager.isBlank(phoneString) || !Pattern.compile("^1[0-9]{10}$").matcher(phoneString).find()) ? false : true) {
            String codeString = this.mRegisterMainEtVerifyCode.getText().toString();
            if (SmsCodeManager.isBlank(codeString)) {
                this.mRegisterMainEtVerifyCode.setError(getString(R.string.reset_enter_verify_code));
                this.mRegisterMainEtVerifyCode.requestFocus();
                return;
            }
            SmsCodeManager smsCodeManager = this.presenter;
            // Sends the phone and code with the "resetpassverify?" prefix and a null fifth
            // argument.
            CommonUtils.executeTask(new VerifyCodeTask(smsCodeManager, "resetpassverify?", phoneString, codeString, null));
            return;
        }
        this.mRegisterMainEtPhone.setError(getString(R.string.reset_enter_valid_phone));
        this.mRegisterMainEtPhone.requestFocus();
    }

    @Override
    public final void setRegisterEnabled(boolean enabled) {
        // true enters the countdown state. false first resets codeButtonText to the default label,
        // so no old countdown string is kept, then re-enables the view.
        if (enabled) {
            updateCodeButton(true);
            return;
        }
        this.codeButtonText = getActivity().getResources().getString(R.string.get_verify_code);
        updateCodeButton(false);
    }

    @Override
    public final void onLoginSuccess(int result, String msg, String phone, String token, String uid) {
        // Result 0 replaces fl_container with step 2, carrying the phone and token given here, and
        // adds the transaction to the back stack so Back returns to step 1. The host must be a
        // BaseShopActivity or the cast throws.
        if (result == 0) {
            BaseShopActivity baseShopActivity = (BaseShopActivity) getActivity();
            ResetPasswordStep2Fragment newInstance = ResetPasswordStep2Fragment.newInstance(phone, token);
            baseShopActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, newInstance).addToBackStack(null).commit();
            return;
        }
        // Any other result shows a toast of the form "result:uid", for example "3:abc".
        ToastUtils.showToast(result + ":" + uid);
    }

    @Override
    public final void showError(int errorcode, String error) {
        switch (errorcode) {
            // Code 1101 posts GetCodeClickTask to the UI thread and leaves the loading dialog as
            // it is; every other code dismisses the dialog and toasts the message.
            case 1101:
                runOnUiThread(new GetCodeClickTask(this));
                return;
            default:
                this.loadingDialog.dismiss();
                ToastUtils.showToast(error);
                return;
        }
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        getActivity().runOnUiThread(runnable);
    }

    @Override
    public final void hideProgress() {
        // Despite its name, this marks the phone field with the invalid-number error and focuses
        // it; it does not touch loadingDialog.
        this.mRegisterMainEtPhone.setError(getString(R.string.reset_enter_valid_phone));
        this.mRegisterMainEtPhone.requestFocus();
    }

    @Override
    public final void showErrorCode(int interval) {
        // Formats verify_code_seconds_left with the interval (for example 60) and always stores
        // the result, but the view shows it only while showCountdown is true.
        this.codeButtonText = String.format(getActivity().getResources().getString(R.string.verify_code_seconds_left), new Object[]{Integer.valueOf(interval)});
        if (this.showCountdown) {
            this.mRegisterMainTvGetCode.setText(this.codeButtonText);
        }
    }
}
