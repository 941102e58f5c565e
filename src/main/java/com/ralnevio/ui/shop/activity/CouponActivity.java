/*
 * Hosts the coupon tab fragment in the shared toolbar layout and, on creation, may show a coupon
 * notice dialog. The dialog's two buttons are handled by listeners that each receive this activity
 * and the same "coupon" preferences instance that was checked.
 */
package com.ralnevio.ui.shop.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.ralnevio.ui.shop.fragment.CouponTabFragment;

import unnamed.CouponNoticeListener;
import unnamed.CouponNotifyListener;


public class CouponActivity extends BaseShopActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CouponTabFragment fragment = CouponTabFragment.newInstance();
    getSupportFragmentManager().beginTransaction().add(R.id.fragment_main, fragment).commit();

    SharedPreferences sp = getSharedPreferences("coupon", MODE_PRIVATE);

    // The dialog appears only while the stored "cp_notify" value is 0, which is also the default
    // when the key has never been written; any other stored value skips the dialog.
    if (sp.getInt("cp_notify", 0) == 0) {
      // 优惠券提示
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(builder.getContext().getText(R.string.shop_coupon_dialog_title));
      builder.setMessage(builder.getContext().getText(R.string.shop_coupon_dialog_content));
      CouponNoticeListener noticeListener = new CouponNoticeListener(this, sp);
      builder.setPositiveButton(builder.getContext().getText(R.string.coupon_notice_ok), noticeListener);
      CouponNotifyListener notifyListener = new CouponNotifyListener(this, sp);
      builder.setNegativeButton(builder.getContext().getText(R.string.coupon_notice_never), notifyListener);
      builder.create().show();
    }
  }

  @Override
  public final int getLayoutId() {
    return R.layout.common_toolbar_vp_layout;
  }
}
