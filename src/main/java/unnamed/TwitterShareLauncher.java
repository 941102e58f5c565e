/*
 * Entry points for Twitter sharing. Constructing an instance opens the OAuth sign-in activity at
 * once. The static share method fills in a default comment when none is given and hands the upload
 * to a new background thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.sharediary.twitter.TwitterOauthActivity;

public final class TwitterShareLauncher
{
  /**
   * Log tag read by ImageUploadTask.
   */
  static String logTag = "TwitterForChance";

  private Activity activity;
  private Context context = null;
  private int maxRetries = 10;

  public TwitterShareLauncher(ChanceBaseActivity ctx)
  {
    context = ctx;
    activity = ((Activity)ctx);
    Intent intent = new Intent();
    intent.setClass(activity, TwitterOauthActivity.class);
    activity.startActivity(intent);
  }

  public static void share(String comment, String imagePath, ChanceBaseActivity activity)
  {
    if (TextUtils.isEmpty(comment)) {
      // A null or empty comment becomes the default share text followed by the app name.
      comment = activity.getResources().getString(R.string.twitter_share_default_comment) + activity.getResources().getString(R.string.share_app_name);
    }
    
    new Thread(new ImageUploadTask(activity, imagePath, comment))
    .start();
  }
}
