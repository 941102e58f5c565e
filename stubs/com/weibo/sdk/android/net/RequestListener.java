// Stand-in for the Sina Weibo Android SDK's request callback (not served on Maven Central).
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public interface RequestListener {
    void onComplete(String response);

    void onComplete4binary(ByteArrayOutputStream stream);

    void onError(WeiboException e);

    void onIOException(IOException e);
}
