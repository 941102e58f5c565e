/*
 * A thread that targets API 21 and does nothing when started, because run has an empty body;
 * loading the class runs the static block first.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.Uri;

import java.util.concurrent.Executors;

@TargetApi(21)
public final class AlarmSyncThread extends Thread
{
  static
  {
    "Active".hashCode();
    "Inactive".hashCode();
    "Personal".hashCode();
    "Trade".hashCode();
    Uri.parse("content://chance/btfindalarm");
    Executors.newSingleThreadExecutor();
  }

  @Override
  public final void run()
  {
  }
}
