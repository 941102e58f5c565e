package com.ralnevio.ui.event;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ScrollToTabRunnable;
import unnamed.TabClickListener;

/**
 * A row of tabs over a ViewPager, one a page, titled by the adapter's page titles; the current
 * page's tab is selected and scrolled into view, and a tab click turns to its page.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/** Told when the tab of the current page is clicked again. */
	public interface OnTabReselectedListener {
		void onTabReselected(int position);
	}

	private final LinearLayout tabLayout;
	private final View.OnClickListener tabClickListener = new TabClickListener(this);
	private ViewPager viewPager;
	private OnTabReselectedListener reselectListener;
	private Runnable tabSelector;
	private int selectedIndex;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public static ViewPager getPager(TabPageIndicator indicator) {
		return indicator.viewPager;
	}

	public static OnTabReselectedListener getReselectListener(TabPageIndicator indicator) {
		return indicator.reselectListener;
	}

	/** The scroll to the selected tab has run. */
	public static void notifyTabSelected(TabPageIndicator indicator) {
		indicator.tabSelector = null;
	}

	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		reselectListener = listener;
	}

	public void setViewPager(ViewPager pager) {
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = pager;
		pager.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TabView tab = new TabView(getContext());
			tab.index = i;
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setFocusable(true);
			tab.setOnClickListener(tabClickListener);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		if (selectedIndex >= count) {
			selectedIndex = count - 1;
		}
		setCurrentItem(viewPager.getCurrentItem());
		requestLayout();
	}

	public void setCurrentItem(int item) {
		selectedIndex = item;
		viewPager.setCurrentItem(item);
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View child = tabLayout.getChildAt(i);
			boolean selected = i == item;
			child.setSelected(selected);
			if (selected) {
				animateToTab(child);
			}
		}
	}

	private void animateToTab(View tab) {
		if (tabSelector != null) {
			removeCallbacks(tabSelector);
		}
		tabSelector = new ScrollToTabRunnable(this, tab);
		post(tabSelector);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** One tab; index is its page. */
	public class TabView extends TextView {
		public int index;

		public TabView(Context context) {
			super(context);
		}
	}
}
