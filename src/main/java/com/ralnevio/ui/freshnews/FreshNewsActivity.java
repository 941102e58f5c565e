/*
 * Hosts two news-feed tabs in a ViewPager for the cid from the intent extras: the virtual feed
 * first, then the real feed. The tab titles are added in the same order as the fragments. The
 * title bar shows the nickname followed by a fixed suffix, and the back image closes the screen.
 */
package com.ralnevio.ui.freshnews;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.ui.home.BaseFragmentActivity;

import java.util.ArrayList;

import android.support.v4.app.Fragment;
import unnamed.FragmentInfo;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FreshNewsActivity extends BaseFragmentActivity implements
		View.OnClickListener
{
	/**
	 * Points to this instance; the pager adapter passes it to Fragment.instantiate as the context.
	 */
	private FreshNewsActivity activity;
	
	private ArrayList<String> titles = new ArrayList<String>();
	
	private String nickname;
	private int cid;
	
	private ArrayList<FragmentInfo> fragmentInfos = new ArrayList<FragmentInfo>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freshnews);
		
		activity = this;
		Bundle bundle = getIntent().getExtras();
		cid = bundle.getInt("cid_key");
		nickname = bundle.getString("nickname_key");
		Resources resource = getResources();
		titles.add(resource.getString(R.string.fresh_news_vir_str));
		titles.add(resource.getString(R.string.fresh_news_real_str));
		// The order must match the titles added above, because both lists are indexed by page
		// position.
		addFragment(VirtualFreshFragment.class);
		addFragment(RealFreshFragment.class);
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager_viewagenda);
		ImageView backImageView = (ImageView)findViewById(R.id.back_image_in_simple_layout);
		ImageView rightImageView =  (ImageView)findViewById(R.id.image_setting);
		TextView titleTextView = (TextView) findViewById(R.id.title_txt_in_simple_layout);
		titleTextView.setText(nickname+getResources().getString(R.string.simple_fresh_news_str));
		rightImageView.setVisibility(View.INVISIBLE);
		backImageView.setOnClickListener(this);
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id)
		{
			case R.id.back_image_in_simple_layout:
			{
				finish();
			}
		}
	}
	/**
	 * Each fragment gets an argument bundle with "id" = cid, which BaseFreshFragment.onCreate
	 * reads; cid must be set before this is called.
	 */
	private void addFragment(Class<?> clazz)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("id", cid);
		FragmentInfo info = new FragmentInfo(clazz, bundle);
		fragmentInfos.add(info);
	}

final class TabPagerAdapter extends FragmentPagerAdapter
{
	public TabPagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	@Override
	public final String getPageTitle(int position)
	{
		int size = titles.size();
		// A position with no title gets an empty string instead of throwing.
		return size > position ? titles.get(position) : "";
	}

	@Override
	public final Fragment getItem(int position)
	{
		FragmentInfo info = fragmentInfos.get(position);
		// Each FragmentInfo creates its fragment once and then returns the same instance.
		if (info.fragment == null)
		{
			info.fragment = Fragment.instantiate(
					activity,
					info.fragmentClass.getName(),
					info.args);
		}
		return info.fragment;
	}

	@Override
	public final int getCount()
	{
		return fragmentInfos == null ? 0 : fragmentInfos.size();
	}
}
}
