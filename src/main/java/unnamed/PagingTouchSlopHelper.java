/*
 * Thin wrapper returning the configuration's scaled paging touch slop.
 */
package unnamed;

import android.view.ViewConfiguration;

class PagingTouchSlopHelper {
  
  public static int getScaledPagingTouchSlop(ViewConfiguration config)
  {
     return config.getScaledPagingTouchSlop();
  }
   
}
