/*
 * Thin wrapper asking the configuration whether a permanent menu key exists.
 */
package unnamed;

import android.view.ViewConfiguration;

class PermanentMenuKeyHelper {

  static boolean hasPermanentMenuKey(ViewConfiguration config)
  {
    return config.hasPermanentMenuKey();
  }
}
