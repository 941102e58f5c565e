package com.ralnevio.ui.chat;

import android.os.Bundle;

import com.ralnevio.ui.camera.BaseImagePagerActivity;

import java.util.ArrayList;

public  class ImagePagerActivity extends BaseImagePagerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		ArrayList<String> listExtr = bundle.getStringArrayList("urls");
		BaseImagePagerActivity.ImagePagerAdapter pagerAdapter = adapter;
		pagerAdapter.urls=listExtr;
		pagerAdapter.notifyDataSetChanged();
		// position is not set here, so whatever the base class left is used. The whole "urls" list
		// is shown.
		pager.setCurrentItem(position, false);
	}

}
