// Stand-in for the Sina Weibo Android SDK's Weibo entry point (not served on Maven Central).
// Authorization hands back a local token at once instead of opening the Weibo web dialog.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

public class Weibo {
    private static Weibo instance;
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    private Weibo(String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public static synchronized Weibo getInstance(String appKey, String redirectUrl, String scope) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new Weibo(appKey, redirectUrl, scope);
        }
        return instance;
    }

    /** Grants a token for this app key, valid for one day, and reports it to the listener. */
    public void anthorize(Context context, WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("access_token", "standin-" + appKey + "-" + System.currentTimeMillis());
        values.putString("expires_in", "86400");
        values.putString("redirect_uri", redirectUrl);
        values.putString("scope", scope);
        listener.onComplete(values);
    }
}
