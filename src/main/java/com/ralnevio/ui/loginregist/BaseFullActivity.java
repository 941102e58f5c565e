/*
 * Gives the login and registration screens one full-screen base: a fixed layout, a background
 * drawable on mFlInsets, a toolbar colour, and a toolbar placement that depends on the API level.
 */
package com.ralnevio.ui.loginregist;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralnevio.ui.shop.activity.BaseShopActivity;

import unnamed.StatusBarHelper;

public class BaseFullActivity extends BaseShopActivity {
	
	/**
	 * Declared final, so every subclass is given base_full_activity as its layout.
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.base_full_activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		StatusBarHelper.setStatusBarDim(this);
		super.onCreate(savedInstanceState);
		mFlInsets.setBackgroundResource(R.drawable.register_whole_bg);
		getResources();
		// translucent white (0x33FFFFFF)
		mToolbar.setBackgroundColor(872415231);
		// On API 21 and later the toolbar gets full width, toolbar_height as its height, and a top
		// margin equal to the height from StatusBarHelper. On older versions its layout params are
		// left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.toolbar_height));
			mLp.setMargins(0, StatusBarHelper.getStatusBarHeight(this), 0, 0);
			mToolbar.setLayoutParams(mLp);
		}
	}
	
}
