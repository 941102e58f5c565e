/*
 * Sends the installed app's version to a remote peer and returns the first ChanceVersionInfo
 * waiting afterwards in ChanceClient.queue4. The version name and code are read from the given
 * service's package manager and wrapped in a ChanceVerOperReq, which is sent with type 1. The
 * queue is read under queue4Lock.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.ralnevio.platform.mode.ChanceVersionInfo;
import com.ralnevio.platform.service.CCRemoteServiceImpl;

import d.ChanceVerOperReq;

import java.util.List;

public class VersionInfoFetcher
  implements VersionInfoProvider
{
  private String tag = VersionInfoFetcher.class.getSimpleName();
  private CCRemoteServiceImpl service = null;

  public VersionInfoFetcher(CCRemoteServiceImpl remoteService)
  {
    this.service = remoteService;
  }

  private int getVersionCode()
  {
    int i;
    try
    {
      int j = this.service.getPackageManager().getPackageInfo(this.service.getPackageName(), 0).versionCode;
      i = j;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      new StringBuilder("exception:").append(e.getMessage());
      // A package that cannot be found yields version code 0.
      i = 0;
    }
    return i;
  }

  private String getVersionName()
  {
    try
    {
      String str2 = this.service.getPackageManager().getPackageInfo(this.service.getPackageName(), 0).versionName;
      return str2;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.getMessage();
      // A package that cannot be found yields a null name, which is still set on the request.
      return null;
    }
  }

  @Override
  public final ChanceVersionInfo getVersionInfo()
  {
    ChanceVersionInfo chanceVersionInfo = null;
    String str = getVersionName();
    int i = getVersionCode();
    ChanceVerOperReq chanceVerOperReq = new ChanceVerOperReq();
    chanceVerOperReq.setOldVersion(str);
    chanceVerOperReq.setOldVerCode(i);
    // The queue is read only when the send returns exactly 1. Any other result returns null.
    if (ChanceClient.sendPacketWithType(chanceVerOperReq, 1) == 1)
      synchronized (ChanceClient.queue4Lock)
      {
        List queue = ChanceClient.queue4;
        if (queue.size() > 0)
          chanceVersionInfo = (ChanceVersionInfo)queue.get(0);
        // The queue is cleared even when it held several items, so only the first is returned and
        // later ones are dropped.
        queue.clear();
      }
    return chanceVersionInfo;
  }
}
