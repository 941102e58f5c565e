/*
 * Shows full-screen, zoomable pages over the image paths passed under "_images_key", starting at
 * the index under "_position_key". Deleting, page changes and taps are handled by listener objects
 * built with this activity or its adapter. The static accessors at the end expose the path list,
 * the handled list and the adapter. On back, the handled paths go back with RESULT_OK under
 * "_view_img_handle", the key the topic screen reads for request code 0.
 */
package com.ralnevio.ui.team;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.R;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.layout.TouchImageView;

import java.util.ArrayList;

import unnamed.BitmapCache;
import unnamed.BitmapDecoder;
import unnamed.ConfirmImageSelectionListener;
import unnamed.DeleteImageListener;
import unnamed.PageChangeListener;
import android.view.ViewGroup;

/**
 * 查看大图界面
 */
public class CrtTopicViewImgActivity extends ChanceBaseActivity {
	
	private CrtTopicViewImgActivity activity;
	private ViewPager viewPager;
	private ImagePagerAdapter pagerAdapter;
	public int position = 0;
	private ArrayList<String> images = new ArrayList<String>();
	/**
	 * Paths collected for the caller; returned as the result on back, even when empty.
	 */
	private ArrayList<String> handledImages = new ArrayList<String>();
	private int startPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imgdisplay);
		
		activity = this;
		//删除图片
		ImageView deleteImg = (ImageView) findViewById(R.id.activity_imgdisplay_delete);
		deleteImg.setOnClickListener(new DeleteImageListener(this));
		//页面切换器
		viewPager = (ViewPager) findViewById(R.id.activity_imgdisplay_imagepager);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		
		startPosition = this.getIntent().getIntExtra("_position_key", 0);
		// Replaces the empty default list; if the extra is missing this becomes null and the
		// adapter shows no pages.
		images = this.getIntent().getStringArrayListExtra("_images_key");
		pagerAdapter = new ImagePagerAdapter(viewPager, images);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(startPosition);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press counts, not auto-repeats; returning true consumes it so
		// default back handling cannot finish without this result.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent data = new Intent();
			data.putStringArrayListExtra("_view_img_handle", handledImages);
			setResult(Activity.RESULT_OK, data);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 缩放加载图片
	 */
	public final Bitmap decodeScaledBitmap(String path) {
		// The target box is the full screen width and three quarters of its height. Example: a
		// 1080x1920 screen gives 1080x1440; a 4000x3000 photo gives width ratio ceil(3.70)=4 and
		// height ratio ceil(2.08)=3, so the larger value, 4, becomes inSampleSize.
		Point size = new Point();
		this.getWindowManager().getDefaultDisplay().getSize(size);
		int actualWidth = size.x;
		int actualHeight = size.y*3/4;
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = null;
			options = new BitmapFactory.Options();
			// The first decode only reads the image size into options and returns no pixels.
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(path, options);
			int heightRatio = (int) Math.ceil(options.outHeight / (float) actualHeight);
			int widthRatio = (int) Math.ceil(options.outWidth / (float) actualWidth);
			if (heightRatio > 1 || widthRatio > 1) {
				if (heightRatio > widthRatio) {
					options.inSampleSize = heightRatio;
				} else {
					options.inSampleSize = widthRatio;
				}
			}
			// Reusing a bitmap through inBitmap needs API 11 and a mutable target; a bitmap from
			// the cache, if any, is offered for the decoder to draw into.
			if (Build.VERSION.SDK_INT >= 11) {
				BitmapDecoder inBitmap = BitmapCache.getInstance();
				options.inMutable = true;
				if(inBitmap != null){
					Bitmap reusable = inBitmap.decode(options);
					if(reusable != null){
						options.inBitmap = reusable;
					}
				}
			}
			// Switches back to a real decode with the sample size chosen above.
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when decoding fails, in which case instantiateItem leaves the page blank.
		return bitmap;
	}
	
	public final class ImagePagerAdapter extends PagerAdapter {
		public CrtTopicViewImgActivity activity = CrtTopicViewImgActivity.this;

		public ArrayList<String> paths;
		private LayoutInflater inflater;
		private ViewPager pager;

		ImagePagerAdapter(ViewPager viewPager, ArrayList<String> images) {
			pager = viewPager;
			paths = images;
			inflater = getLayoutInflater();
		}

		@Override
		public final int getCount() {
			return paths == null ? 0 : paths.size();
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			View itemView = inflater.inflate(R.layout.item_photopager, container, false);
			TouchImageView image = (TouchImageView) itemView.findViewById(R.id.photo_touch_view);
			// Each page decodes its image on the UI thread at the moment the pager creates it.
			Bitmap bitmap = decodeScaledBitmap(paths.get(position));
			if(bitmap != null){
				image.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
			}
			image.setOnClickListener(new ConfirmImageSelectionListener(this));
			container.addView(itemView, 0);
			return itemView;
		}

		@Override
		public final boolean isViewFromObject(View itemView, Object object) {
			// The page object returned by instantiateItem is the view itself.
			return itemView.equals(object);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public final int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged rebuild every page, so a path removed from
			// the list does not leave a stale page.
			return PagerAdapter.POSITION_NONE;
		}
	}
	
	public static ArrayList getImages(CrtTopicViewImgActivity activity)
    {
      return activity.images;
    }

    public static ArrayList getHandledImages(CrtTopicViewImgActivity activity)
    {
      return activity.handledImages;
    }

    public static ImagePagerAdapter getPagerAdapter(CrtTopicViewImgActivity activity)
    {
      return activity.pagerAdapter;
    }
}
