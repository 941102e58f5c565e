/*
 * Guide screen that builds four pager cards from the guide titles and background images and shows
 * them with a circle indicator. Its register and login buttons open the matching screens. Further
 * setup runs on a background thread through GuideInitRunnable. Pressing back leaves for the home
 * screen, stops the app's services, asks ActivityManager to restart the package and kill its
 * background processes, finishes every tracked activity and kills this process.
 */
package com.ralnevio.ui.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.ui.R;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.common.MyActivityManager;
import com.ralnevio.ui.event.CirclePageIndicator;
import com.ralnevio.ui.loginregist.LoginActivity;
import com.ralnevio.ui.loginregist.RegisterActivity;

import java.util.ArrayList;

import unnamed.GuideInitRunnable;
import unnamed.StatusBarHelper;
import unnamed.ViewPagerAdapter;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

	private GuideActivity activity;
	
	private String[] titles;
	private String[] descriptions;
	private int[] images;
	

	private ViewPager viewPager;
	private ArrayList pageViews = new ArrayList();
	private LayoutInflater inflater;
	private TextView registerButton ;

	private TextView loginButton ;


	/**
	 * Polls every 500 ms for at most 7 tries, about 3.5 seconds, and returns whether or not the
	 * service appeared. It blocks the calling thread, and an interrupted sleep does not count as a
	 * try.
	 */
	public static void waitForService() {
		int c = 0;
		while (ClientService.getRemoteService() == null && c < 7) {
			try {
				Thread.sleep(500);
				c ++;
			} catch (InterruptedException e) {
				e.getMessage();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		this.getResources();
		StatusBarHelper.setStatusBarColor(this, 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_view);
		
		activity = this;
		
		// onDestroy removes this entry under the same lock.
		MyActivityManager manager = MyActivityManager.getInstance();
		synchronized (manager.activities) {
			manager.activities.add(this);
		}
		
		// The title, description and image arrays are indexed together, so titles needs at least
		// as many entries as images.
		titles = new String[] { getResources().getString(R.string.app_guide_title_1), getResources().getString(R.string.app_guide_title_2), getResources().getString(R.string.app_guide_title_3), getResources().getString(R.string.app_guide_title_4) } ;
		descriptions =new String[] { getResources().getString(R.string.app_guide_desc_1), getResources().getString(R.string.app_guide_desc_2), getResources().getString(R.string.app_guide_desc_3), getResources().getString(R.string.app_guide_desc_4) } ;
		
		images = new int[] { R.drawable.guide_view_loading_1, R.drawable.guide_view_loading_2, R.drawable.guide_view_loading_3, R.drawable.guide_view_loading_4 } ;
		
		// One card per image. Each card is a separately inflated guide_card_item with the matching
		// background and title, and the adapter shows them in this order.
		for (int i = 0; i < images.length ; i++) {
			
			inflater = LayoutInflater.from(activity);
			View view = inflater.inflate(R.layout.guide_card_item, null);
			RelativeLayout bgLayout = (RelativeLayout) view
					.findViewById(R.id.guide_root_layout);
			
			TextView titleTV = (TextView) view.findViewById(R.id.guide_title);
			
			bgLayout.setBackgroundResource(images[i]);
			
			titleTV.setText(titles[i]);
			
			pageViews.add(view);
		}
		
		registerButton = (TextView) findViewById(R.id.guide_register);
		loginButton = (TextView) findViewById(R.id.guide_login);
		
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		
		
		ViewPagerAdapter vpAdapter = new ViewPagerAdapter(pageViews);

		viewPager = (ViewPager) this.findViewById(R.id.pager);
		
		viewPager.setAdapter(vpAdapter);
		CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		
		// Initialization runs on a background thread
		new Thread(new GuideInitRunnable(this)).start();
		
	}

	@Override
	public void onClick(View v) {
		// Clicks on any other view are ignored.
		switch (v.getId()) {
		case R.id.guide_register:
			Intent signupIntent = new Intent(GuideActivity.this,
					RegisterActivity.class);
			startActivity(signupIntent);
			break;
		case R.id.guide_login:
			Intent loginIntent = new Intent(GuideActivity.this,
					LoginActivity.class);
			startActivity(loginIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Removes itself under the same lock that was used when it was added, before the framework
		// tears the activity down.
		MyActivityManager manager = MyActivityManager.getInstance();
		synchronized (manager.activities) {
			manager.activities.remove(this);
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{	
		{
			// The home screen is started first, so the user has already left the app while the
			// blocking stop and kill steps run.
			Intent i = new Intent();
			i.setAction(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
		}
		
		ChanceApplication app = ChanceApplication.getInstance();
		try
		{
			if (app != null)
			{
				app.stopServices();
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally		
		{
			// Being in finally, these calls run even when stopping the services threw.
			ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
			am.killBackgroundProcesses(getPackageName());
		}
		
		// finishAll closes every tracked activity before the process is killed.
		MyActivityManager.getInstance().finishAll();
		Process.killProcess(Process.myPid());

		super.onBackPressed();		
	}

}
