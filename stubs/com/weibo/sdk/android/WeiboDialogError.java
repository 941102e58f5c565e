// Stand-in for the Sina Weibo Android SDK's dialog error (not served on Maven Central).
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
    public WeiboDialogError(String message) {
        super(message);
    }
}
