/*
 * Runnable that, when run, passes the activity's stored OAuth verifier to fetchAccessToken,
 * reaching the activity through the web view client it was built with.
 */
package unnamed;

import com.ralnevio.ui.sharediary.twitter.TwitterOauthActivity;

public final class TwitterOauthReloader implements Runnable {
    private TwitterOauthActivity.AuthWebViewClient source;

    public TwitterOauthReloader(TwitterOauthActivity.AuthWebViewClient source) {
        this.source = source;
    }

    @Override
    public final void run() {
        // Exchanges the verifier the page returned for the access token.
        TwitterOauthActivity.fetchAccessToken(source.activity, TwitterOauthActivity.getOauthVerifier(source.activity));
    }
}
