package com.ralnevio.ui.bangbang;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.ui.event.TabPageIndicator;
import com.ralnevio.ui.home.BaseFragmentActivity;

import unnamed.BngTabClickListener;
import unnamed.BngWriteClickListener;
import unnamed.FinishClickListener6;

/**
 * Help requests: the user's own (tab 0) and those received (tab 1); the title scrolls the current
 * tab's list back to the top, the right button writes a new one.
 */
public class MainBngActivity extends BaseFragmentActivity {
	private MainBngActivity activity;
	private ViewPager viewPager;
	private TabPager tabPager;

	public static Context getContext(MainBngActivity activity) {
		return activity.activity;
	}

	public static TabPager getTabPager(MainBngActivity activity) {
		return activity.tabPager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_bng);
		activity = this;
		ImageView backButton = (ImageView) findViewById(R.id.chance_whitetitlebar_btn_left);
		ImageView writeButton = (ImageView) findViewById(R.id.chance_whitetitlebar_btn_right);
		TextView titleView = (TextView) findViewById(R.id.chance_whitetitlebar_tv_title);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.bng_tab_indicator);
		viewPager = (ViewPager) findViewById(R.id.bng_viewpager);

		titleView.setText(R.string.bng_title);
		tabPager = new TabPager(getSupportFragmentManager(), new String[] {
				getString(R.string.bng_tab_mine), getString(R.string.bng_tab_received) });
		viewPager.setAdapter(tabPager);
		viewPager.addOnPageChangeListener(tabPager);
		indicator.setViewPager(viewPager);

		backButton.setOnClickListener(new FinishClickListener6(this));
		writeButton.setOnClickListener(new BngWriteClickListener(this));
		titleView.setOnClickListener(new BngTabClickListener(this));
	}

	/** The two tabs; currentTab follows the page shown. */
	public static final class TabPager extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
		public int currentTab = 0;
		private final String[] titles;

		TabPager(FragmentManager fm, String[] titles) {
			super(fm);
			this.titles = titles;
		}

		@Override
		public Fragment getItem(int position) {
			return position == 0 ? new MyBngFragment() : new RecvBngFragment();
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			currentTab = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
