package unnamed;

import com.ralnevio.ui.sharediary.twitter.TwitterOauthActivity;

public final class TwitterOauthReloader implements Runnable {
    private TwitterOauthActivity.OauthSource source;

    public TwitterOauthReloader(TwitterOauthActivity.OauthSource source) {
        this.source = source;
    }

    @Override
    public final void run() {
        // Fetches a fresh authorization URL and loads it, both for source.activity.
        TwitterOauthActivity.loadAuthUrl(source.activity, TwitterOauthActivity.fetchAuthUrl(source.activity));
    }
}
