// Stand-in for the Sina Weibo Android SDK's asynchronous request runner (not served on Maven
// Central). It reaches no Weibo server: each request is kept in a list and answered on a new
// thread, an error "invalid_access_token" when the parameters carry no token, else "{}".
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AsyncWeiboRunner {
    /** The URLs requested so far, in order. */
    public static final List<String> requested = Collections.synchronizedList(new ArrayList<String>());

    public static void request(final String url, final WeiboParameters params, String httpMethod,
            final RequestListener listener) {
        requested.add(url);
        new Thread() {
            @Override
            public void run() {
                String token = params.getValue("access_token");
                if (token == null || token.length() == 0) {
                    listener.onError(new WeiboException("invalid_access_token"));
                } else {
                    listener.onComplete("{}");
                }
            }
        }.start();
    }
}
