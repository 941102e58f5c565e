// Stand-in for the Tencent Open SDK's QQShare (not served on Maven Central).
package com.tencent.connect.share;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class QQShare {
    private final QQToken token;

    public QQShare(Context context, QQToken token) {
        this.token = token;
    }

    public QQToken getToken() {
        return token;
    }
}
