/*
 * Dialog button handler for the coupon screen. It records cp_notify as 2 in the given preferences,
 * writing synchronously through commit, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ralnevio.ui.shop.activity.CouponActivity;

public final class CouponNotifyListener implements DialogInterface.OnClickListener
{
  private CouponActivity activity;
  private SharedPreferences preferences;

  public CouponNotifyListener(CouponActivity activity, SharedPreferences preferences)
  {
    this.activity = activity;
    this.preferences = preferences;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    preferences.edit().putInt("cp_notify", 2).commit();
    dialog.dismiss();
  }
}
