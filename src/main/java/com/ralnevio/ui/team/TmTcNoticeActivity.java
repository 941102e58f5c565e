/*
 * Shows three notice fragments in a swipeable ViewPager and keeps the pages in step with a
 * FragmentTabHost that serves as the tab strip. A tab change moves the pager to the same index. A
 * page change selects the matching tab, and focus is kept out of the tab widget while it switches.
 * The pager adapter creates each fragment once and caches it by class name, so onPageSelected
 * reaches the same instance and calls onPageShown on it when it implements PageVisibility. The
 * static currentTab picks the page shown on every resume.
 */
package com.ralnevio.ui.team;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ralnevio.ui.home.BaseFragmentActivity;

import java.util.HashMap;

import android.support.v4.app.Fragment;
import unnamed.FinishClickListener4;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.NoticeTabClickListener;
import unnamed.PageVisibility;

public class TmTcNoticeActivity extends BaseFragmentActivity implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener{

	private LayoutInflater inflater;	
	private FragmentTabHost tabHost;
	/**
	 * Static, so its value outlives any one activity instance. onResume reads it and treats any
	 * value outside 0..2 as 0.
	 */
	public static int currentTab = 0;
	
    /**
     * The order here fixes the page order, the tab order and the tab ids ("0", "1", "2"). Its
     * length is the page count.
     */
    private Class[] fragmentClasses = {TcCrtNoticeFragment.class, TcCmtNoticeFragment.class, TcTmNoticeFragment.class};
    
	private ViewPager viewPager;
	private TmTcNoticeActivity.TabPagerAdapter pagerAdapter;
    
    private TmTcNoticeActivity activity;
    private RelativeLayout headerLayout;
	private TextView titleView; 
	private ImageView backButton, rightIcon;
	
    /**
     * Keyed by fully qualified class name. TabPagerAdapter.getItem fills it and onPageSelected
     * reads it, so each class has at most one instance here.
     */
    private HashMap<String,Fragment> fragmentCache = new HashMap<String,Fragment>();
	
	private String[] titles;
	/**
	 * Exposes the private pager to code that holds the activity.
	 */
	public static ViewPager getViewPager(TmTcNoticeActivity activity) {
		return activity.viewPager;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tmtcfgmt);
		this.activity = this;
		inflater = getLayoutInflater();
		headerLayout = (RelativeLayout)findViewById(R.id.rl_header_bar);
		backButton = (ImageView)findViewById(R.id.btn_header_back);
		rightIcon = (ImageView)findViewById(R.id.img_right_icon);
		titleView = (TextView)findViewById(R.id.txt_main_title);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Registered so that swipes can update the tab. onDestroy removes it again.
		viewPager.addOnPageChangeListener(this);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabHost = (FragmentTabHost) findViewById(R.id.tabhost);
		// setup must run before addTab, which relies on the fragment manager given here.
		tabHost.setup(this, getSupportFragmentManager());

		for(int i=0; i<fragmentClasses.length; i++){
			Bundle arg = new Bundle();
			arg.putInt("Arg", i);

	        TabHost.TabSpec spec = tabHost.newTabSpec(String.valueOf(i));

			// Titles are indexed like fragmentClasses, so titles[i] labels the tab for
			// fragmentClasses[i].
			titles = new String[] {
					activity.getResources().getString(R.string.team_first_yyqk),
					activity.getResources().getString(R.string.team_first_thpl),
					activity.getResources().getString(R.string.team_first_zcz)
			};

	        View tabIndicator = inflater.inflate(R.layout.team_tab_indicator, null);
	        TextView title = (TextView)tabIndicator.findViewById(R.id.team_tab_title);
	        title.setText(titles[i]);
	        // Each tab shows the inflated indicator view and is given the fragment class with no
	        // arguments.
	        tabHost.addTab(spec.setIndicator(tabIndicator), fragmentClasses[i], null);
		}
		
		// Set a listener for tab changed
		tabHost.setOnTabChangedListener(this);

		titleView.setText("组通知");
		rightIcon.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(new FinishClickListener4(this));
        headerLayout.setOnClickListener(new NoticeTabClickListener(this));
        
	}

	@Override
	public void onResume() {
		super.onResume();
		// The bound 3 matches the number of pages. For example, currentTab 5 or -1 shows page 0.
		if(currentTab < 3 && currentTab >=0){
			this.viewPager.setCurrentItem(currentTab);
		}else{
			this.viewPager.setCurrentItem(0);
		}
	}

	@Override
	public void onDestroy() {
		// Balances the addOnPageChangeListener call made in onCreate, and runs before the
		// superclass tears down.
		this.viewPager.removeOnPageChangeListener(this);
		super.onDestroy();
	}
	
	/** FragmentPagerAdapter */
	final class TabPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The outer activity, through which the adapter reads fragmentClasses and fragmentCache.
		 */
		private TmTcNoticeActivity activity;
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
			this.activity = TmTcNoticeActivity.this;
		}
		
		@Override
		public final Fragment getItem(int position) {
			// Looks up the class for the position, creates it with Fragment.instantiate on the
			// first request and returns the cached instance after that. For example, position 1
			// always yields the same TcCmtNoticeFragment object.
			String fn = activity.fragmentClasses[position].getName();
			if(activity.fragmentCache.get(fn) == null) {
				activity.fragmentCache.put(fn, Fragment.instantiate(
						activity.activity, fn));
			}
			return activity.fragmentCache.get(fn);

		}
		@Override
		public final int getCount() {
			// Three, the length of fragmentClasses.
			return activity.fragmentClasses.length;
		}
	}

	//////////////// Tab event handling

	@Override
	public void onTabChanged(String tabId) {
		// Uses the tab index rather than tabId. The resulting onPageSelected selects the same tab
		// again, and neither widget reacts to an index it already shows, so the two listeners do
		// not loop.
		viewPager.setCurrentItem(tabHost.getCurrentTab());
	}

	/////////// ViewPager event handling
	
	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	/**
	 * Required by the listener interface; scrolling needs no handling here.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
        // Blocking descendant focus during the switch stops setCurrentTab from pulling focus into
        // the tab widget. The previous setting is restored right after.
        TabWidget widget = tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        tabHost.setCurrentTab(position);    
        widget.setDescendantFocusability(oldFocusability);
        
		// The fragment is null when getItem has not yet built this page. In that case instanceof
		// fails and nothing is notified.
		Class<?> cls = fragmentClasses[position];
		String key = cls.getName();
		Fragment fragment = fragmentCache.get(key);
		if(fragment instanceof PageVisibility) {
			((PageVisibility)fragment).onPageShown();
		}
	}
	
}
