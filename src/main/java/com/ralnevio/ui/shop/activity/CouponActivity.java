package com.ralnevio.ui.shop.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.ralnevio.ui.shop.fragment.CouponTabFragment;

import unnamed.CouponNoticeListener;
import unnamed.CouponNotifyListener;
import unnamed.DialogBuilder;

/**
 * Both buttons receive the "coupon" preferences, so the dialog's choice can change what later
 * launches see.
 */
public class CouponActivity extends BaseShopActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CouponTabFragment fragment = CouponTabFragment.newInstance();
    getSupportFragmentManager().beginTransaction().add(fragment).commit();

    SharedPreferences sp = getSharedPreferences("coupon", MODE_PRIVATE);

    // The tip dialog appears only while "cp_notify" reads 0. A missing key also reads 0, so a
    // first launch shows it.
    if (sp.getInt("cp_notify", 0) == 0) {
      // 优惠券提示
      DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
      builder.params.title = builder.params.context.getText(R.string.shop_coupon_dialog_title);
      builder.params.message = builder.params.context.getText(R.string.shop_coupon_dialog_content);
      CouponNoticeListener noticeListener = new CouponNoticeListener(this, sp);
      builder.params.positiveButtonText = builder.params.context.getText(2131166024);
      builder.params.positiveButtonListener = noticeListener;
      CouponNotifyListener notifyListener = new CouponNotifyListener(this, sp);
      builder.params.negativeButtonText = builder.params.context.getText(2131166023);
      builder.params.negativeButtonListener = notifyListener;
      builder.create().show();
    }
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.common_toolbar_vp_layout;
  }
}
