/*
 * Handler driving the Twitter sign-in activity: what 0 loads the URL carried in obj into its web
 * view, and what 1 closes the activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.sharediary.twitter.TwitterOauthActivity;

public final class TwitterOauthHandler extends Handler {
    private TwitterOauthActivity activity;

    public TwitterOauthHandler(TwitterOauthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message message) {
        // The default dispatch, including any callback or handleMessage, runs before the switch,
        // so both run for each message.
        super.dispatchMessage(message);
        switch (message.what) {
            case 0:
            TwitterOauthActivity.getWebView(activity).loadUrl(message.obj.toString());
                break;
            case 1:
            // what 1 (msgError): no request token, so the sign-in page is closed.
            activity.finish();
                break;
        }
    }
}
