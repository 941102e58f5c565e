/*
 * Signs the user out of one sharing account once the confirmation dialog's button is clicked. The
 * option value picks the branch, using the same numbers as ShareOptionClickListener: 1 ends the
 * Weibo session and clears its preferences, 3 logs out of Facebook, 4 drops the Twitter token and
 * web cookies, and 5 goes through QzoneShare. Each branch posts its own message code when a
 * handler is present; any other option only closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.sharediary.facebook.FaceBookUtility;
import com.facebook.android.AsyncFacebookRunner;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;

public final class LogoutClickListener implements View.OnClickListener {
    
    private ConfirmDialog dialog;
    private int option;
    private ChanceBaseActivity activity;
    private Handler handler;

    public LogoutClickListener(ConfirmDialog dialog, int option, ChanceBaseActivity activity, Handler handler) {
        this.dialog = dialog;
        this.option = option;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SharedPreferences.Editor sdf;
        switch(option) {
        case 1:
            // The token is loaded before the preferences are cleared below, because the
            // end-session request needs it.
            AuthTokenBase token = new TokenSession(BngCmtLoadMoreListener.loadSinaToken(activity));
            
            EmptyRequestListener requestListener = new EmptyRequestListener();
            WeiboParameters params = new WeiboParameters();
            params.add("access_token", token.accessToken);
            AsyncWeiboRunner.request("https://api.weibo.com/2/account/end_session.json", params, "POST", requestListener);
            sdf = activity.getSharedPreferences("sina_share_for_chance", 32768).edit();
            sdf.clear();
            sdf.commit();
            if (handler != null) {
                handler.sendEmptyMessage(61);
            }
            break;
        case 3:
            // Mirrors SessionInvalidListener: the logout request runs asynchronously, while the
            // saved facebook-session preferences are wiped at once.
            CallbackRegistry.notifyDenied();
            AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(FaceBookUtility.facebook);
            asyncRunner.logout(activity, new SilentRequestListener());
            SharedPreferences sdf1 = activity.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
            sdf1.edit().clear().commit();
            if(handler != null) {
                handler.sendEmptyMessage(81);
            }
            break;
        case 4:
            TwitterTokenStore.clearToken(activity);
            // The shared Twitter client object stays in place; only its access token is set to
            // null.
            BngCommentAdapter.ViewHolder.twitter.setOAuthAccessToken(null);
            if(handler != null) {
                handler.sendEmptyMessage(91);
            }
            CookieSyncManager.createInstance(activity);
            CookieSyncManager.getInstance().startSync();
            CookieManager.getInstance().removeAllCookie();
            break;
        case 5:
            // Constructing QzoneShare resets its static activity, Tencent and QQAuth objects and
            // its handler; saveLoginAndNotify then logs out of QQAuth and posts message 93.
            new QzoneShare((Activity) activity, handler);
            QzoneShare.saveLoginAndNotify();
            break;
        }
    }
}
