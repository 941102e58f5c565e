// Stand-in for the Tencent Open SDK's QQAuth (not served on Maven Central). One instance per app
// id, as in the SDK, so that the Tencent login of that app id is seen here.
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;

public class QQAuth {
    private static final HashMap<String, QQAuth> instances = new HashMap<String, QQAuth>();
    private final QQToken token;

    private QQAuth(String appId) {
        this.token = new QQToken(appId);
    }

    public static synchronized QQAuth createInstance(String appId, Context context) {
        QQAuth auth = instances.get(appId);
        if (auth == null) {
            auth = new QQAuth(appId);
            instances.put(appId, auth);
        }
        return auth;
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }
}
