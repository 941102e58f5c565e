/*
 * Shows the registered login name and email, taken from a UserMode passed in the starting intent,
 * and hands the start button to StartClickListener. onResume creates one UserInfoLoader and keeps
 * it for the life of the activity. BindDeviceTask asks the account service to bind a user id,
 * password and one MAC address. On success it saves a UserMode through UserDao and sends the
 * loader message 1; on failure it sends message 2. Both messages carry the user id.
 */
package com.ralnevio.ui.loginregist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Button;
import android.widget.TextView;

import com.ralnevio.platform.mode.UserMode;
import com.ralnevio.ui.R;
import com.ralnevio.ui.home.ChanceApplication;

import unnamed.DialogFactory;
import unnamed.StartClickListener;
import unnamed.UserInfoLoader;
import unnamed.UserDao;

public class RegisterSucActivity extends Activity {

    private RegisterSucActivity self;
    private Button startButton;
    private TextView usernameText;
    private TextView emailText;
    public UserMode userMode;
    private String userId;

    private String TAG = RegisterSucActivity.class.getSimpleName();
    private UserInfoLoader resumeHelper = null;

    /**
     * Static accessors that let other classes read this activity's userId and self reference.
     */
    public static String getUserId(RegisterSucActivity ars) {
        return ars.userId;
    }

    public static RegisterSucActivity getSelf(RegisterSucActivity ars) {
        return ars.self;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        self = this;
        startButton = (Button) findViewById(R.id.register_btn_start);
        usernameText = (TextView) findViewById(R.id.register_tv_username);
        emailText = (TextView) findViewById(R.id.register_tv_email);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // Expects the intent to carry a UserMode under "usermode". If the intent has no extras, b
        // is null and this line throws.
        userMode = (UserMode) b.getParcelable("usermode");
        userId = String.valueOf(userMode.getC_UserInfo_ID());
        // Each label is built from the label resource, the chinese_maohao separator resource and
        // the value from UserMode.
        usernameText.setText(getResources().getString(
                R.string.register_username)
                + getResources().getString(R.string.chinese_maohao) + userMode.getC_UserInfo_LoginName()
        );
        emailText.setText(getResources().getString(
                R.string.register_sus_email)
                + getResources().getString(R.string.chinese_maohao) + userMode.getC_User_Email()
        );
        startButton.setOnClickListener(new StartClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created only once, so every BindDeviceTask of this activity posts to the same loader.
        if (resumeHelper == null) {
            resumeHelper = new UserInfoLoader(this);
        }

    }

    /**
     * Codes passed to bindDevice as macType and used in onPostExecute to choose which MAC setter
     * to call.
     */
    private final int wifiType = 1;
    private final int blueType = 2;

    public final class BindDeviceTask extends AsyncTask {

        private RegisterSucActivity owner;
        private RegisterSucActivity activity = null;
        private Dialog progressDialog = null;
        private int resultCode = -1;
        private int userId;
        private String password;
        private String macAddress;
        private int macType;

        /**
         * The Wi-Fi MAC wins when both are given. If both are null, macAddress stays null and
         * macType stays 0.
         */
        public BindDeviceTask(RegisterSucActivity activity, int userId,
                              String password, String wifiMac, String blueMac) {
            owner = RegisterSucActivity.this;
            this.activity = activity;
            this.userId = userId;
            this.password = password;
            if (wifiMac != null) {
                this.macAddress = wifiMac;
                macType = wifiType;
            } else if (blueMac != null) {
                this.macAddress = blueMac;
                macType = blueType;
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogFactory.createProgressDialog(activity,
                    owner.getResources().getString(R.string.login_initial));
            progressDialog.show();
        }

        @Override
        protected final Object doInBackground(Object... params) {
            return doBind();
        }

        @Override
        protected final void onPostExecute(Object result) {
            Boolean bindResult = (Boolean) result;
            super.onPostExecute(bindResult);

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            // On success the saved UserMode holds only the password, the user id and the one MAC
            // that matches macType.
            if (bindResult) {
                UserMode userMode = new UserMode();
                userMode.setC_User_Pwd(password);
                userMode.setC_UserInfo_ID(userId);
                if (this.macType == wifiType) {
                    userMode.setC_User_WifiMac(macAddress);
                } else if (this.macType == blueType) {
                    userMode.setC_User_BlueMac(macAddress);
                }
                UserDao.saveUser(activity, userMode);
                if (resumeHelper != null) {
                    // what 1 means the bind succeeded and 2 that it failed. obj carries the user
                    // id boxed as an Integer.
                    Message msg = new Message();
                    msg.obj = this.userId;
                    msg.what = 1;
                    resumeHelper.sendMessage(msg);
                }

            } else {
                if (resumeHelper != null) {
                    Message msg = new Message();
                    msg.obj = this.userId;
                    msg.what = 2;
                    resumeHelper.sendMessage(msg);
                }
            }

        }

        private Boolean doBind() {
            try {
                // On a RemoteException, resultCode keeps its initial -1, so the bind counts as
                // failed.
                resultCode = ChanceApplication.getAccountInfo().bindDevice(
                        this.userId, this.macAddress, this.password, null,
                        this.macType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Only a service result of 0 counts as success.
            return resultCode == 0 ? true : false;

        }
    }
}
