// Stand-in for the Sina Weibo Android SDK's API error (not served on Maven Central).
package com.weibo.sdk.android;

public class WeiboException extends Exception {
    public WeiboException(String message) {
        super(message);
    }
}
