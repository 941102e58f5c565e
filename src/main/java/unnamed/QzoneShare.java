/*
 * Holds the app's QQ connection as static state and sends share requests to Qzone. Each
 * constructor call replaces the static activity, Tencent, QQAuth and handler, which the static
 * methods and the listener and runnable classes then read. shareToQzone builds the request bundle.
 * When the QQAuth session is not valid, it logs in first through QzoneShareListener, which starts
 * QzoneShareRunnable afterwards; with a valid session it starts the runnable on a new thread at
 * once.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public final class QzoneShare {
    
    public static Activity activity;
    
    public static QQAuth qqAuth = null;
    public static Tencent tencent = null;
    
    static String tag = "QZoneForChance";
    
    static Handler handler;
    
    /**
     * Selects the bundle layout in shareToQzone. A value of 5 puts the image under imageLocalUrl
     * and omits title, targetUrl and summary; any other value, such as the initial 1, includes
     * them and uses imageUrl.
     */
    static int requestType = 1;
    
    public QzoneShare(Activity activity, Handler handler) {
        this.activity = activity;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.activity);
        qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", this.activity);
        StringBuilder s = new StringBuilder("mQQAuth:");
        s.append(qqAuth).append(",Activity:").append(this.activity);
        QzoneShare.handler = handler;
    }
    
    public static void saveLoginAndNotify() {
        // QQAuth is logged out first; the values written afterwards are whatever the Tencent
        // object still holds.
        qqAuth.logout(activity);
        QzonePrefs.saveExpires(activity, tencent.getExpiresIn());
        QzonePrefs.saveOpenId(activity, tencent.getOpenId());
        QzonePrefs.saveToken(activity, tencent.getAccessToken());
        Handler handler = QzoneShare.handler;
        if(handler != null) {
            handler.sendEmptyMessage(93);
        }
    }
    
    public void shareToQzone(Activity activity, String convItem, String detailPageLoc, String photoLoc) {
        Bundle params = new Bundle();
        if (requestType != 5) {
            params.putString("title", activity.getResources().getString(R.string.share_app_name));
            params.putString("targetUrl", detailPageLoc);
            params.putString("summary", convItem);
        }
        if (photoLoc != null) {
            boolean empty = photoLoc.equals("");
        }
        String key = null;
        if (requestType == 5) {
            key = "imageLocalUrl";
        } else {
        	key = "imageUrl";
        }
        params.putString(key, photoLoc);
        String filename = null;
        if (requestType == 5) {
            filename = "imageLocalUrl";
        } else {
        	filename = "imageUrl";
        }
        params.putString(filename, photoLoc);
        params.putString("appName", activity.getResources().getString(R.string.share_app_name));
        params.putInt("req_type", requestType);
        params.putInt("cflag", 1);
        // The same bundle is used on both paths, so a share started after login sends exactly what
        // was built here.
        if (!qqAuth.isSessionValid()) {
            QzoneShareListener qzoneShareListener = new QzoneShareListener(this, activity, params);
            tencent.login(activity, "all", qzoneShareListener);
        } else {
            QzoneShareRunnable qzoneShareTask = new QzoneShareRunnable(activity, params);
            (new Thread(qzoneShareTask)).start();
        }
    }
    
    public static void notifyShareDone(Handler handler2) {
        if(handler2 != null) {
            handler2.sendEmptyMessage(92);
        }
    }
    
    /**
     * Not static, so subclasses declared in other files construct it with qzone.super(); its empty
     * handlers let them override only what they need.
     */
    class UiListenerBase implements IUiListener {

        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }

        UiListenerBase() {
            super();
        }
    }
}
