/*
 * Runs a login for the given UserMode in three steps. onPreExecute shows a progress dialog that
 * cannot be cancelled. doInBackground sets the global login ID and syncs the user's data into
 * local storage, returning a Boolean. onPostExecute then either shows a failure toast, or stores
 * the session and preferences, starts the group message and password sync threads, and replaces
 * every tracked activity with HomeTabActivity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.ralnevio.platform.mode.AttLoveReadAuthMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.RoleAuthInfo;
import com.ralnevio.platform.mode.UserMode;
import com.ralnevio.ui.common.MyActivityManager;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.HomeTabActivity;

import java.util.List;

public final class LoginTask extends AsyncTask {

    private Dialog progressDialog = null;

    private FragmentActivity activity = null;

    private UserMode userMode;

    /**
     * Copies two kinds of settings from the account service into SharedPreferences. First, for
     * each auth mode of type 1, it writes the "freshAttention" flag into the file named after that
     * mode's target CID. Then it writes the role auth info as JSON under "role_set" in the file
     * named after userId.
     */
    private static void readAuthSetting(final Context context, CciService accountInfo, int userId) throws RemoteException {
        List el = accountInfo.getAuthModes();
        // A null or empty list skips straight to the role settings.
        if (el != null && el.size() > 0) {
            for (int i = 0; i < el.size(); i++) {
                final AttLoveReadAuthMode mode = (AttLoveReadAuthMode) el.get(i);
                if (mode.getAuthType() == 1) {
                    context.getSharedPreferences(String.valueOf(mode.getTargetCID()), Context.MODE_PRIVATE).edit()
                            .putBoolean("freshAttention", mode.isAllow()).commit();
                }
            }
        }

        RoleAuthInfo roleAuth = accountInfo.getRoleAuthInfo();
        String roleAuthJson;
        // A failure in the JSON conversion or the write is only printed and does not fail the
        // login. A RemoteException from getAuthModes or getRoleAuthInfo, which are outside this
        // try, still reaches the caller.
        try {
            roleAuthJson = JsonUtil.toRoleAuthJson(roleAuth);
            context.getSharedPreferences(String.valueOf(userId), Context.MODE_PRIVATE).edit()
                    .putString("role_set", roleAuthJson).commit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LoginTask(FragmentActivity activity, UserMode userMode) {
        this.activity = activity;
        this.userMode = userMode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Neither the back key nor an outside touch can close this dialog, so the dismiss in
        // onPostExecute is what removes it.
        progressDialog = DialogFactory.createDialog(activity, activity
                .getResources().getString(R.string.dialog_message_login));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadUserData();
    }

    @Override
    protected void onPostExecute(final Object result) {
        // The cast relies on doInBackground returning loadUserData's Boolean, which is never null
        // because it starts as false.
        final Boolean success = (Boolean) result;

        super.onPostExecute(success);
        // The dialog is dismissed before the success check, so it closes on a failed login as
        // well.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        int loginType = success ? 1 : 0;

        // 显示登录失败提示
        if (!success) {
            CustomToast.makeToast(activity, R.string.toast_login_fail, Toast.LENGTH_SHORT).show();
            return;
        }

        userMode.getC_UserInfo_ID();
        ChanceApplication.onUserLogin();

        // 记录登录id
        activity.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit()
                .putInt("loginID", userMode.getC_UserInfo_ID()).commit();
        activity.getSharedPreferences("app_preference", Context.MODE_PRIVATE).edit()
                .putString("login_string", "").commit();

        // Per-user settings live in a preference file named after the user ID as a string; for
        // example, user 1024 uses file "1024". The code below reaches the same file through
        // ChanceApplication.getLoginId(), which loadUserData set to this user.
        activity.getSharedPreferences(userMode.getC_UserInfo_ID() + "", Context.MODE_PRIVATE).edit()
                .putBoolean("download_memory", true).commit();
        UserDao.saveUser(activity, userMode);

        SessionStore.initSession(activity, ChanceApplication.getLoginId(), 1);

        // The profile fields are cached only when NeighborInfoDao has a local record for this
        // user; otherwise usersex, nickname and the field map keep their earlier values.
        NeighborInfo info = NeighborInfoDao.queryByCid(activity, userMode.getC_UserInfo_ID() + "");
        if (info != null) {
            int sex = info.getC_Brief_Sex();
            String nickName = info.getC_Brief_NickName();
            activity.getSharedPreferences(ChanceApplication.getLoginId() + "", Context.MODE_PRIVATE).edit()
                    .putInt("usersex", sex).commit();
            activity.getSharedPreferences(ChanceApplication.getLoginId() + "", Context.MODE_PRIVATE).edit()
                    .putString("nickname", nickName).commit();
            ChanceApplication.setNickname(nickName);
            ChanceApplication.setFieldMap(AtPersonSideBarListener.loadModes(activity, ChanceApplication.getLoginId()));
        }

        final GroupMsgThread gmt = new GroupMsgThread(activity);
        final PwdSyncThread pst = new PwdSyncThread(activity);
        SessionStore.saveSession(activity, userMode.getC_UserInfo_ID(), loginType);

        // 启动后台线程
        try {
            // An exception from starting either thread or from the account service calls is only
            // printed, and the task still goes on to open the home screen.
            gmt.running = false;
            gmt.interrupt();
            gmt.running = true;
            gmt.start();

            pst.running = false;
            pst.interrupt();
            pst.running = true;
            pst.start();

            ChanceApplication.getAccountInfo().loadCaches();
            ChanceApplication.getAccountInfo().startBackgroundTasks();
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }


        final Intent it = new Intent(activity, HomeTabActivity.class);

        // All tracked activities are finished before HomeTabActivity starts, so the login screens
        // do not remain under it.
        MyActivityManager.getInstance().finishAll();
        activity.startActivity(it);
    }

    /**
     * Runs on the background thread. It sets the global login ID first, so later reads of
     * ChanceApplication.getLoginId() see this user, then runs the syncs in order. The && chain
     * stops at the first sync that returns false: if syncGroups fails, for example, syncTmRecords,
     * syncTmSets and syncBlacklist are skipped, but the auth settings are still read.
     */
    private Boolean loadUserData() {
        ChanceApplication.setLoginId(userMode.getC_UserInfo_ID());

        final LocalDataSync sync = new LocalDataSync(activity, userMode.getC_UserInfo_ID());
        Boolean result = false;

        try {
            result = sync.syncAll()
                    && sync.syncNotPushAndNotRead()
                    && sync.syncUserNameRemarks()
                    && sync.syncGroups()
                    && sync.syncTmRecords()
                    && sync.syncTmSets()
                    && sync.syncBlacklist();

            CciService accountInfo = ChanceApplication.getAccountInfo();
            readAuthSetting(activity, accountInfo, userMode.getC_UserInfo_ID());
        }
        catch (Exception e) {
            // Any exception, including a RemoteException from readAuthSetting, turns the login
            // into a failure even if every sync succeeded.
            result = false;
            e.getMessage();
        }
        return result;
    }
}
