/*
 * Runs the first registration step: the user enters mail, nickname, password and a repeat of the
 * password, and each field gets a quick check when it loses focus. The register button runs the
 * checks that block registration, then starts UserNameCheckTask. That task asks the account
 * service, through ChanceApplication.getAccountInfo(), whether the mail and the login name are
 * free. Only when both answers are 1 does it open RegisterFinishActivity with the mail, the hashed
 * password and the nickname. On each resume, ChanceInitTask and PhoneCheckTask also run;
 * PhoneCheckTask reads a Wi-Fi MAC into phoneId and asks the service to check it.
 */
package com.ralnevio.ui.loginregist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralnevio.platform.mode.UserRegisterInfo;
import com.ralnevio.ui.R;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.common.MyActivityManager;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.regex.Pattern;

import unnamed.ChanceInitTask;
import unnamed.DialogFactory;
import unnamed.DismissClickListener4;
import unnamed.HideKeyboardListener;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.UnsupportDialogListener;
import unnamed.WifiNetworkTools;

@SuppressLint("DefaultLocale")
public class RegisterStartActivity extends Activity implements
        View.OnClickListener, View.OnFocusChangeListener {
    /**
     * mail, password, repassword and nickname are filled from the edits on each register click.
     * UserNameCheckTask.onPostExecute later reads password and nickname from these fields.
     */
    private String mail = "";
    String password = "";
    private String unusedText1 = "";
    private String unusedText2 = "";
    private String repassword = "";
    String nickname = "";
    /**
     * Reference to this activity, used as the Context by the inner tasks and in toasts.
     */
    RegisterStartActivity self;
    private static String TAG = RegisterStartActivity.class
            .getSimpleName();
    private RelativeLayout rootLayout;
    private ImageView quitImage;
    private EditText mailEdit;
    private EditText passwordEdit;
    private EditText repasswordEdit;
    ImageView emailExistIcon;
    ImageView nicknameExistIcon;
    private Button registerButton;
    /**
     * The password length limits are inclusive: six characters pass and five fail. Nicknames may
     * have up to fourteen characters.
     */
    private static int MIN_PASSWORD_LENGTH = 6;
    private static int MAX_NICKNAME_LENGTH = 14;
    public InputMethodManager inputMethodManager;
    private UserRegisterInfo registerInfo = new UserRegisterInfo();
    private EditText nicknameEdit;
    private int pendingState = -1;
    /**
     * Written by PhoneCheckTask on its worker thread and reset to null at the start of each check.
     */
    String phoneId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_register);
        self = this;
        rootLayout=(RelativeLayout) findViewById(R.id.rll_main_register);
        quitImage = (ImageView) findViewById(R.id.iv_main_register_quit);
        registerButton = (Button) findViewById(R.id.register_main_btn_register);
        mailEdit = (EditText) findViewById(R.id.register_main_et_mail);
        passwordEdit = (EditText) findViewById(R.id.register_main_et_password);
        nicknameEdit = (EditText) findViewById(R.id.register_main_et_nickname);
        repasswordEdit = (EditText) findViewById(R.id.register_main_et_repassword);
        emailExistIcon = (ImageView) findViewById(R.id.iv_email_exist);
        nicknameExistIcon = (ImageView) findViewById(R.id.iv_nickname_exist);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        registerButton.setOnClickListener(this);
        MyActivityManager.getInstance().activities.add(this);
        quitImage.setOnClickListener(this);
        // All four edits send focus changes to onFocusChange, which only shows toasts.
        passwordEdit.setOnFocusChangeListener(this);
        repasswordEdit.setOnFocusChangeListener(this);
        mailEdit.setOnFocusChangeListener(this);
        nicknameEdit.setOnFocusChangeListener(this);

        rootLayout.setOnClickListener(new HideKeyboardListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both tasks start on every resume, so the phone check runs again each time the screen
        // returns to the front.
        CommonUtils.executeTask(new ChanceInitTask(this,
                (ChanceApplication) getApplication()));
        CommonUtils.executeTask(new PhoneCheckTask(this));
    }

    @Override
    public void onClick(View v) {

        // Quitting closes the screen without running any checks.
        if (quitImage == v) {
            finish();
            return;
        }

        if (registerButton == v) {

            mail = mailEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();
            repassword = repasswordEdit.getText().toString().trim();
            // The nickname is lowercased before it is checked and sent, so "Alice" is checked as
            // "alice".
            nickname = nicknameEdit.getText().toString().trim().toLowerCase();



            // The checks run in a fixed order and return at the first failure, so only one toast
            // appears. An empty repeat next to a filled password is caught later by the equality
            // check.
            if (mail.equals("") || nickname.equals("")
                    || password.equals("")) {
                ToastUtil.makeText(self, R.string.register_hint, Toast.LENGTH_SHORT).show();
                return;
            }

            if (!CommonUtils.startsWithLetter(nickname)) {
                ToastUtil.makeText(self, R.string.register_start_with_letter, Toast.LENGTH_SHORT).show();
                return;
            }

            // Example: "a.b@x-y.com" matches as "a", ".b", "@x", "-y", ".com". "ab@localhost"
            // fails because the part after "@" must end in a dot followed by letters.
            boolean isMailIllegal = !Pattern
                    .compile(
                            "^\\s*"
                                    + "\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+"
                                    + "\\s*$").matcher(mail.trim()).matches();
            if (isMailIllegal) {
                ToastUtil.makeText(self, R.string.register_wrong_mail, Toast.LENGTH_SHORT).show();
                return;
            }

            // Length is counted after trimming, so "12345 " becomes five characters and is
            // refused.
            if (password.length() < MIN_PASSWORD_LENGTH) {
                ToastUtil.makeText(self, R.string.register_wrong_password, Toast.LENGTH_SHORT).show();
                return;
            }

            if (!password.equals(repassword)) {
                ToastUtil.makeText(self, R.string.register_inconsistent_password, Toast.LENGTH_SHORT).show();
                return;
            }

            if (nickname.trim().equals("") || nickname.trim().length() <= 0) {
                ToastUtil.makeText(self, R.string.resume_username_null, Toast.LENGTH_SHORT);
                return;
            }

            // The limit counts the trimmed, lowercased nickname; fifteen characters are refused.
            if (nickname.length() > MAX_NICKNAME_LENGTH) {
                ToastUtil.makeText(self, R.string.register_username_toolong, Toast.LENGTH_SHORT).show();
                return;
            }

            // The network check comes last, so input errors are reported even when offline.
            if (ClientService.isNetworkConnected() == false) {
                ToastUtil.makeText(self, R.string.register_wrong_net, Toast.LENGTH_SHORT).show();
                return;
            }

            // The task's constructor builds its progress dialog, so the task is created here on
            // the UI thread.
            CommonUtils.executeTask(new UserNameCheckTask(nickname, mail));
        }
    }

    /**
     * Checks a field when it loses focus and only shows a toast; registering is decided in
     * onClick. Lengths here use the untrimmed text. "12345 " passes the password check here but
     * fails in onClick. The MAX_NICKNAME_LENGTH limit of 14 is also tested in onClick.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus loss is handled; gaining focus does nothing.
        if (!hasFocus) {
            if (mailEdit.getId() == v.getId()) {
                if (mailEdit.getText() == null
                        || mailEdit.getText().toString().length() == 0) {
                    ToastUtil.makeText(self, R.string.register_mail_notnull, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    boolean isMailIllegal = !Pattern
                            .compile(
                                    "^\\s*"
                                            + "\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+"
                                            + "\\s*$").matcher(mailEdit.getText().toString().trim())
                            .matches();
                    if (isMailIllegal) {
                        ToastUtil.makeText(self, R.string.register_wrong_mail,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } else if (nicknameEdit.getId() == v.getId()) {
                if (nicknameEdit.getText() == null
                        || nicknameEdit.getText().toString().length() == 0) {
                    ToastUtil.makeText(self, R.string.resume_username_null, Toast.LENGTH_SHORT).show();
                    return;
                } else if (nicknameEdit.getText().toString().length() > MAX_NICKNAME_LENGTH) {
                    ToastUtil.makeText(self, R.string.register_username_toolong, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (passwordEdit.getId() == v.getId()) {
                if (passwordEdit.getText() == null
                        || passwordEdit.getText().toString().length() < MIN_PASSWORD_LENGTH) {
                    ToastUtil.makeText(self, R.string.register_wrong_password, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (repasswordEdit.getId() == v.getId()) {
                // Both texts are compared untrimmed: "abcdef " and "abcdef" differ here, but
                // onClick trims both and accepts them.
                if (repasswordEdit.getText() == null
                        || passwordEdit.getText() == null
                        || !(repasswordEdit.getText().toString()
                        .equals(passwordEdit.getText().toString()))) {
                    ToastUtil.makeText(self, R.string.register_inconsistent_password,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // Views other than the four edits are ignored.
                return;
            }
        }

    }

    /**
     * Shows a progress dialog, queries mail and login-name availability off the UI thread, then
     * routes on the two result codes.
     */
    final class UserNameCheckTask extends AsyncTask<Void, Void, int[]> {
        private String loginName = null;

        private Dialog progressDialog = null;
        private String mail = null;

        public UserNameCheckTask(String nickname, String mail) {
            loginName = nickname;
            this.mail = mail;
            progressDialog = DialogFactory.createProgressDialog(self,
                    getString(R.string.register_username_check));
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected final int[] doInBackground(Void... params) {
            return queryAvailability();
        }

        @Override
        protected final void onPostExecute(int[] result) {
            super.onPostExecute(result);
            // Example: {1,1} opens the finish screen. {2,x} shows the mail-exists toast and icon.
            // {1,2} shows the name-exists toast and icon. {0,0} shows a failed-check toast. The
            // mail result is handled first, so when it is not 1 the name result is never reported.
            if (result[0] == 1 && result[1] == 1) {
                Bundle b = new Bundle();
                b.putString("mail", mail);
                // The password goes out hashed by hashToHex. Both it and the login name come from
                // the activity fields set by the same click, not from the task's loginName.
                b.putString("pwd", CommonUtils.hashToHex(password));
                b.putString("loginname", nickname);
                Intent intent = new Intent(self, RegisterFinishActivity.class);
                intent.putExtras(b);
                startActivity(intent);
            } else if (result[0] != 1) {
                if (result[0] == 2) {
                    ToastUtil.makeText(self, R.string.register_fail_mail, Toast.LENGTH_SHORT)
                            .show();
                    emailExistIcon.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.makeText(self, R.string.register_check_fail, Toast.LENGTH_SHORT)
                            .show();
                    emailExistIcon.setVisibility(View.GONE);
                }
            } else {
                // The mail icon is hidden once the mail passes, so a warning from an earlier
                // attempt is cleared.
                emailExistIcon.setVisibility(View.GONE);
                if (result[1] == 2) {
                    ToastUtil.makeText(self, R.string.register_logingname_exist,
                            Toast.LENGTH_SHORT).show();
                    nicknameExistIcon.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.makeText(self, R.string.register_check_fail, Toast.LENGTH_SHORT)
                            .show();
                    nicknameExistIcon.setVisibility(View.GONE);
                }
            }
            // The dialog is dismissed after every branch, including the one that starts the next
            // screen.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

        // result[0] holds the mail check, result[1] the login name check
        private int[] queryAvailability() {

            // Both codes start at 2. When ChanceApplication.getInstance() is null, the service is
            // not called and {2,2} is returned, which onPostExecute handles through the
            // mail-exists branch.
            int[] result = new int[2];
            int userNameCheckResult = 2;
            int mailCheckResult = 2;
            result[0] = mailCheckResult;
            result[1] = userNameCheckResult;
            if (ChanceApplication.getInstance() != null) {
                try {
                    mailCheckResult = ChanceApplication.getAccountInfo()
                            .checkMail(mail);
                    userNameCheckResult = ChanceApplication.getAccountInfo()
                            .checkUserName(loginName);
                    // The array is written only after both calls return. A RemoteException from
                    // either call sets both entries to 0, reported as a failed check.
                    result[0] = mailCheckResult;
                    result[1] = userNameCheckResult;

                } catch (RemoteException e) {
                    e.getMessage();
                    result[0] = 0;
                    result[1] = 0;
                }
            }

            return result;
        }
    }

    /**
     * Works out a phone support code off the UI thread and, on the UI thread, shows a toast or
     * builds a dialog for that code.
     */
    public final class PhoneCheckTask extends AsyncTask {

        /**
         * owner is the enclosing activity. activity is the instance passed in, which onResume sets
         * to the same object.
         */
        private RegisterStartActivity owner;
        private RegisterStartActivity activity = null;
        /**
         * Holds the Looper that checkPhoneSupport sets up, so onPostExecute can quit it.
         */
        private Looper looper = null;


        public PhoneCheckTask(RegisterStartActivity activity) {
            owner = RegisterStartActivity.this;
            this.activity = activity;
        }

        @Override
        protected final Object doInBackground(Object... params) {
            return checkPhoneSupport();
        }

        @Override
        protected final void onPostExecute(Object result) {
            Integer resultCode = (Integer) result;
            super.onPostExecute(resultCode);
            // The Integer from checkPhoneSupport is unboxed here; a code of 0 takes the default
            // branch and shows nothing.
            switch (resultCode) {
                case -1:
                    ToastUtil.makeText(owner.self, R.string.chance_unsupport,
                            Toast.LENGTH_SHORT).show();
                    final ConfirmDialog unsupportDialog = new ConfirmDialog(owner.self);
                    unsupportDialog.messageView.setText(owner.getResources().getString(R.string.chance_unsupport));

                    // Confirm goes to UnsupportDialogListener, which is given this task and the
                    // dialog. Cancel goes to DismissClickListener4.
                    unsupportDialog.confirmButton.setOnClickListener(
                            new UnsupportDialogListener(this, unsupportDialog));
                    unsupportDialog.cancelButton.setOnClickListener(new DismissClickListener4(unsupportDialog));

                    break;
                case 1:
                    ToastUtil.makeText(owner.self, R.string.register_fail_phone,
                            Toast.LENGTH_SHORT).show();

                    break;
                default:
                    break;
            }
            // Quits the worker thread's Looper recorded in checkPhoneSupport.
            if (looper != null) {
                looper.quit();
            }
        }

        // -1: phone unsupported, 1: phone registration refused, 0: otherwise
        private Integer checkPhoneSupport() {
            // Gives this worker thread a Looper if it has none. onPostExecute quits it.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            Integer resultCode = 0;
            looper = Looper.myLooper();
            try {
                // Cleared first so a MAC from an earlier run cannot carry over when this run does
                // not read one.
                owner.phoneId = null;
                // The MAC is read only on SDK 16 or later. On SDK 15 with the application present,
                // phoneId stays null and the result becomes -1.
                if (CommonUtils.getSdkVersion() >= 16
                        && ChanceApplication.getInstance() != null) {
                    // Records whether Wi-Fi was on before the MAC is read. If it was off,
                    // closeWifi is called afterward.
                    boolean isWifiOpen = true;
                    WifiNetworkTools wifiHelper = new WifiNetworkTools(activity);
                    if (!wifiHelper.wifiManager.isWifiEnabled()) {
                        isWifiOpen = false;
                    }

                    owner.phoneId = ChanceApplication.getAccountInfo()
                            .getWifiMac();

                    if (!isWifiOpen) {
                        wifiHelper.closeWifi();
                    }

                }
                // An empty phoneId gives -1. Otherwise checkPhone is called with type 1: an answer
                // of 2 becomes code 1, and any other answer leaves 0.
                if (TextUtils.isEmpty(owner.phoneId)
                        && ChanceApplication.getInstance() != null) {
                    resultCode = -1;
                } else {
                    int authResult = ChanceApplication.getAccountInfo()
                            .checkPhone(owner.phoneId, 1);
                    if (authResult == 2) {
                        resultCode = 1;
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                resultCode = 0;
            }
            return resultCode;
        }

    }
}
