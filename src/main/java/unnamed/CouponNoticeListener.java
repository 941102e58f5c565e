/*
 * Dialog button handler on the coupon screen that stores cp_notify = 1 in the given
 * SharedPreferences and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ralnevio.ui.shop.activity.CouponActivity;

public final class CouponNoticeListener implements DialogInterface.OnClickListener
{
    private CouponActivity activity;
    private SharedPreferences preferences;
    
    public CouponNoticeListener(final CouponActivity activity, final SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }
    
    public final void onClick(final DialogInterface dialog, final int which) {
        // commit writes synchronously, so the flag is saved before the dialog is dismissed.
        this.preferences.edit().putInt("cp_notify", 1).commit();
        dialog.dismiss();
    }
}
