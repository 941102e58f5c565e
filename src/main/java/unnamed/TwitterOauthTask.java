package unnamed;

import com.ralnevio.ui.sharediary.twitter.TwitterOauthActivity;

/**
 * Runnable wrapper that calls TwitterOauthActivity.requestAuthUrl for the given activity.
 */
public final class TwitterOauthTask implements Runnable {
    private TwitterOauthActivity activity;

    public TwitterOauthTask(TwitterOauthActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void run() {
        TwitterOauthActivity.requestAuthUrl(activity);
    }
}
