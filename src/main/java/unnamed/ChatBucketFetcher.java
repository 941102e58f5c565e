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
   * Returns the download result for key paramString2, or null if another call for the same key is
   * running or every attempt came back empty.
   */
  public static String fetchChatAvBucket(String paramString1, String paramString2)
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
          if (pendingBuckets.contains(paramString2))
            return null;
          pendingBuckets.add(paramString2);
        }
        if (ChanceApplication.getEncryptor() != null)
        {
          // up to 10 attempts, 3 seconds apart
          for (int i = 0; (TextUtils.isEmpty(str)) && (i < 10); i++)
          {
            str = ChanceApplication.getEncryptor().downloadToFile("chatAVBucket", paramString2, paramString1, paramString2);
            if (TextUtils.isEmpty(str))
              Thread.sleep(3000L);
          }
        }
      }
      catch (Exception localException)
      {
        localException.getMessage();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    synchronized (lock)
    {
      pendingBuckets.remove(paramString2);
    }
    return str;
  }
}
