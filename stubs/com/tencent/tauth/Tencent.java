// Stand-in for the Tencent Open SDK's Tencent entry point (not served on Maven Central). Login
// grants a local token at once (no QQ client or web page); a share, when logged in, goes to the
// QQ app's launch intent with the share's params as extras, as the SDK hands it over, and fails
// when QQ is not installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQAuth;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final long LOGIN_SECONDS = 7776000L;
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final String appId;
    private final Context context;
    private String accessToken;
    private String openId;
    private long expireTimeMillis = -1L;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
        QQAuth.createInstance(appId, context).getQQToken().setOpenId(openId);
    }

    public void setAccessToken(String token, String expiresIn) {
        this.accessToken = token;
        this.expireTimeMillis = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        QQAuth.createInstance(appId, context).getQQToken().setAccessToken(token, expiresIn);
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** Seconds left of the session; negative when none or expired. */
    public long getExpiresIn() {
        return (expireTimeMillis - System.currentTimeMillis()) / 1000L;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        setOpenId("standin-openid-" + appId);
        setAccessToken("standin-" + appId + "-" + System.currentTimeMillis(), String.valueOf(LOGIN_SECONDS));
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", accessToken);
            response.put("expires_in", LOGIN_SECONDS);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return -1;
        }
        listener.onComplete(response);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!QQAuth.createInstance(appId, context).isSessionValid()) {
            listener.onError(new UiError(100030, "not logged in", null));
            return;
        }
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE);
        if (launch == null) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
            return;
        }
        launch.putExtras(params);
        launch.putExtra("appid", appId);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(launch);
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return;
        }
        listener.onComplete(response);
    }
}
