/*
 * Keeps the Twitter access token and secret in a named SharedPreferences file under the keys
 * accesskey and accessSecrete. saveToken writes both through commit, and clearToken wipes every
 * key in the file. loadToken rebuilds an AccessToken with empty strings for missing keys, which
 * ImageUploadTask treats as having no login.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.sharediary.twitter.TwitterOauthActivity;

import twitter4j.auth.AccessToken;

public final class TwitterTokenStore {
  private static String prefsName = "Twitter_share_for_chance";

  public static void saveToken(AccessToken accessToken, TwitterOauthActivity activity)
  {
    SharedPreferences preferences =
        activity.getSharedPreferences(prefsName, Context.MODE_APPEND);
    android.content.SharedPreferences.Editor editor = preferences.edit();
    editor.putString("accesskey", accessToken.getToken());
    editor.putString("accessSecrete", accessToken.getTokenSecret());
    editor.commit();
  }

  public static void clearToken(ChanceBaseActivity activityParam)
  {
    SharedPreferences preferencesParam =
        activityParam.getSharedPreferences(prefsName, Context.MODE_APPEND);
    android.content.SharedPreferences.Editor editor = preferencesParam.edit();
    // clear removes every entry in the file, not only the two token keys.
    editor.clear().commit();
  }
  public static AccessToken loadToken(ChanceBaseActivity task)
  {
    SharedPreferences prefs = task.getSharedPreferences(prefsName, 
        Context.MODE_APPEND);	
    return new AccessToken(
        prefs.getString("accesskey", ""),
        prefs.getString("accessSecrete", ""));
  }
}
