/*
 * Background job that posts a status to Twitter, optionally with an image uploaded through
 * Twitpic, using the access token kept by TwitterTokenStore. TwitterShareLauncher.share starts it
 * on its own thread, so any UI feedback must be posted to the main looper. An authentication
 * failure clears the stored token, the shared client's token and all WebView cookies, which
 * discards the saved login. Other Twitter errors are logged and shown as a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.ralnevio.ui.diary.DiaryEditActivity;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.io.File;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;
import twitter4j.media.ImageUpload;
import twitter4j.media.ImageUploadFactory;
import twitter4j.media.MediaProvider;

final class ImageUploadTask implements Runnable {
  private ChanceBaseActivity activity;
  private String imagePath;
  private String statusText;

  ImageUploadTask(ChanceBaseActivity activity, String path, String text) {
    this.activity = activity;
    imagePath = path;
    statusText = text;
  }

  @Override
  public final void run()
  {
    String str = TwitterShareLauncher.logTag;

    AccessToken accessToken = TwitterTokenStore.loadToken(activity);

    // loadToken returns empty strings when nothing is stored, so an empty token skips sharing and
    // the store is cleared instead.
    if (!accessToken.getToken().equals(""))
    {
      ConfigurationBuilder builder =
          new ConfigurationBuilder()
          .setMediaProviderAPIKey(
              "YOUR_TWITPIC_API_KEY")
          .setOAuthAccessToken(accessToken.getToken())
          .setOAuthAccessTokenSecret(
              accessToken.getTokenSecret())
          .setOAuthConsumerKey("YOUR_CONSUMER_KEY")
          .setOAuthConsumerSecret(
              "YOUR_CONSUMER_SECRET");

      ImageUploadFactory factory = new ImageUploadFactory(
          builder.build());

      ImageUpload upload = factory
          .getInstance(MediaProvider.TWITPIC);

      // Stays empty when there is no image, so text "Hi" is posted as "Hi" followed by two spaces.
      String mediaUrl = "";
      try
      {

        // The upload runs first so that the returned media URL can be appended to the status.
        if (!TextUtils.isEmpty(imagePath)) {
          mediaUrl = upload.upload(new File(imagePath));
        }

        str = TwitterShareLauncher.logTag;

        // The status goes out through the static client on BngCommentAdapter.ViewHolder; the
        // configuration built above serves only the image upload.
        BngCommentAdapter.ViewHolder.twitter
        .updateStatus(statusText + "  " + mediaUrl);
      } catch (TwitterException e) {
        str = TwitterShareLauncher.logTag;
        e.getMessage();
        // Rejected credentials: drop the stored token and the login cookies
        if (e.getMessage().contains(
            "Received authentication challenge is null"))
        {
          TwitterTokenStore.clearToken(activity);
          // The shared client's token is reset as well as the stored one.
          BngCommentAdapter.ViewHolder.twitter
          .setOAuthAccessToken(null);
          // Message 91 goes to the diary editor's handler only while one is registered.
          if (DiaryEditActivity.activeCallback != null) {
            DiaryEditActivity.activeCallback.sendEmptyMessage(91);
          }
          // CookieSyncManager.getInstance requires createInstance to have been called first; all
          // WebView cookies are then removed.
          CookieSyncManager
          .createInstance(activity);
          CookieSyncManager.getInstance()
          .startSync();
          CookieManager
          .getInstance().removeAllCookie();
        } else {
          Log.e(str, "Twitter share failed", e);
          // This code runs on a worker thread, so the toast is posted to the main looper.
          new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
              Toast.makeText(activity, "Twitter share failed", Toast.LENGTH_SHORT).show();
            }
          });
        }

      }

    }
    else
    {
      TwitterTokenStore.clearToken(activity);
    }
  }
}
