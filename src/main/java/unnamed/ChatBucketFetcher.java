package unnamed;

import android.text.TextUtils;

import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

public final class ChatBucketFetcher
{
  // keys whose download is already running, so a second caller gets null instead of fetching again
  private static ArrayList pendingBuckets;
  private static Object lock;

  static
  {
    pendingBuckets = new ArrayList();
    lock = new Object();
  }

  /**
   * Returns the download result for the key, or null if another call for the same key is
   * running or every attempt came back empty.
   */
  public static String fetchChatAvBucket(String toDir, String key)
  {
    String str = null;
    try
    {
      if (ChanceApplication.getEncryptor() == null)
        ChanceApplication.initEncryptor();
      // An interrupt during the wait or a download exception ends the retries and returns whatever
      // str holds.
      try
      {
        synchronized (lock)
        {
          // Returning before the add means this caller never removes the key of the call still
          // running.
          if (pendingBuckets.contains(key))
            return null;
          pendingBuckets.add(key);
        }
        if (ChanceApplication.getEncryptor() != null)
        {
          // up to 10 attempts, 3 seconds apart
          for (int i = 0; (TextUtils.isEmpty(str)) && (i < 10); i++)
          {
            str = ChanceApplication.getEncryptor().downloadToFile("chatAVBucket", key, toDir, key);
            if (TextUtils.isEmpty(str))
              Thread.sleep(3000L);
          }
        }
      }
      catch (Exception e)
      {
        e.getMessage();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    synchronized (lock)
    {
      pendingBuckets.remove(key);
    }
    return str;
  }
}
