/*
 * Shows one activity item as swipeable pages. The item arrives as an intent extra and is handed to
 * a pager adapter, and a page indicator is bound to the pager.
 */
package com.ralnevio.ui.event;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.home.BaseFragmentActivity;

import unnamed.TaskDetailPagerAdapter;

public class TaskDesFragmentActivity extends BaseFragmentActivity{

	private ActivityItemMode activityItem;

	private TaskDesFragmentActivity activity;

	private ViewPager viewPager;

	private CirclePageIndicator pageIndicator;

	private TaskDetailPagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_fragment_des_new);
		activity = this;
		// The launching intent must carry an extras bundle holding a parcelable under
		// "activityItemMode"; if there is no extras bundle, this line throws.
		activityItem = this.getIntent().getExtras().getParcelable("activityItemMode");
		viewPager = (ViewPager) findViewById(R.id.pager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pagerAdapter = new TaskDetailPagerAdapter(getSupportFragmentManager(), activityItem);
		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(viewPager);
	}
}
