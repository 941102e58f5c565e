/*
 * Hands an intent array and an options bundle straight to Context.startActivities, with no version
 * check and no null handling.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ActivityLauncher
{
  public static void startActivities(Context context, Intent[] intents, Bundle options)
  {
    context.startActivities(intents, options);
  }
}
