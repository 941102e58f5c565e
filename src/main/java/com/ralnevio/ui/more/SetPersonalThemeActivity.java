/*
 * Offers a grid of built-in theme thumbnails and an entry for a custom background taken from a
 * picked photo. ThemeAdapter decodes each thumbnail from a raw resource id and shows the check
 * mark on the cell whose position equals ChanceApplication.getThemeId(). When an OK result with
 * request code 2 arrives, onActivityResult decodes the first picked photo at near-screen size and
 * makes it the app background drawable. It then saves theme id 1000 in per-login preferences and
 * in ChanceApplication, and sends message 1000 to the handlers of both main layouts when present.
 * The adapter and activity share the holder field, so that field is only meaningful inside the
 * current getView call.
 */
package com.ralnevio.ui.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.layout.MainLinearLayout;
import com.ralnevio.ui.layout.MainRelativeLayout;
import com.ralnevio.ui.layout.MyGridView;
import com.ralnevio.ui.layout.SquareImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapCache;
import unnamed.BitmapDecoder;
import unnamed.EmoticonTables;
import unnamed.ImageItem;
import unnamed.PersonalThemeCloseListener;
import unnamed.PersonalThemeCropListener;
import unnamed.ThemeSelectListener;

/**
 * 个人主题界面
 * 
 */
public class SetPersonalThemeActivity extends ChanceBaseActivity {
	
	// activity
	private SetPersonalThemeActivity self = null;
	// 标题右侧按钮
	private ImageView rightIcon = null;
	// 标题左侧按钮
	private ImageView backButton = null;
	// 标题栏
	private TextView titleView = null;
	// 主题列表
	private MyGridView themeGrid = null;
	// 自定义主题入口
	private RelativeLayout themeLayout = null;
	/**
	 * Filled in onCreate with two localised labels, in this order.
	 */
	private String[] themeNames = null;
	// 列表项容器
	private ThemeViewHolder holder = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_personal_theme);
		
		// Set before the adapter is created, because getView reaches the inflater context through
		// getSelf.
		self = this;
		themeNames = new String[] { getResources().getString(R.string.header_background),
				getResources().getString(R.string.cover) };
		
		backButton = (ImageView) findViewById(R.id.iv_back);
		rightIcon = (ImageView) findViewById(R.id.iv_right);
		titleView = (TextView) findViewById(R.id.tv_titlebar_title);
		themeLayout = (RelativeLayout) findViewById(R.id.persoanl_theme_layout);
		themeGrid = (MyGridView) findViewById(R.id.persoanl_theme_grid);

		rightIcon.setVisibility(View.INVISIBLE);
		titleView.setText(self.getResources().getString(R.string.mine_theme));
		// Each grid cell is one small icon resource id. The adapter casts this list to ArrayList.
		themeGrid.setAdapter(new ThemeAdapter(EmoticonTables.getSmallIconIds()));
		// A transparent selector removes the default press highlight; only the check button marks
		// the selected theme.
		themeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		backButton.setOnClickListener(new PersonalThemeCloseListener(this));
		themeLayout.setOnClickListener(new PersonalThemeCropListener(this));
		themeGrid.setOnItemClickListener(new ThemeSelectListener(this));
	}
	
	final class ThemeAdapter extends BaseAdapter {
		
		private ArrayList themes = null;
		private SetPersonalThemeActivity activity = null;
		
		public ThemeAdapter(List<Integer> themes) {
			super();
			activity = SetPersonalThemeActivity.this;
			// Throws ClassCastException if the list passed in is not an ArrayList.
			this.themes = (ArrayList) themes;
		}
		
		@Override
		public final int getCount() {
			if (themes == null)
				return 0;
			return themes.size();
		}
		
		@Override
		public final Object getItem(int position) {
			// The position itself is both the item and its id.
			return position;
		}
		
		@Override
		public final long getItemId(int position) {
			return position;
		}
		
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				// The holder lives in an activity field that every getView call overwrites, so it
				// refers to the row being bound only for the rest of this call.
				activity.holder = activity.new ThemeViewHolder();
				convertView = LayoutInflater.from(SetPersonalThemeActivity.getSelf(activity)).inflate(R.layout.theme_list_item, null);
				activity.holder.image = (SquareImageView) convertView.findViewById(R.id.theme_image);
				activity.holder.checkButton = (ImageButton) convertView.findViewById(R.id.theme_check);
				convertView.setTag(activity.holder);
			} else {
				activity.holder = (ThemeViewHolder) convertView.getTag();
			}
			try {
				// ARGB_8888 keeps full colour. inPurgeable with inInputShareable lets older
				// platforms free the pixels and decode again from the shared input.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				// The finally block closes the raw stream even if decoding throws.
				InputStream in = activity.getResources().openRawResource((Integer) themes.get(position));
				Bitmap icon;
				try {
					icon = BitmapFactory.decodeStream(in, null, options);
				} finally {
					in.close();
				}
				activity.holder.image.setBackground(new BitmapDrawable(activity.getResources(), icon));
			} catch (Exception ex) {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options.inPurgeable = true;
					options.inInputShareable = true;
					InputStream in = activity.getResources().openRawResource((Integer) themes.get(position));
					Bitmap icon;
					try {
						icon = BitmapFactory.decodeStream(in, null, options);
					} finally {
						in.close();
					}
					activity.holder.image.setBackground(new BitmapDrawable(activity.getResources(), icon));
				} catch (Exception e) {
				}
			}

			// The check mark follows the stored theme id. A stored 2 marks the third cell; the
			// custom-photo id 1000 marks no cell while the grid has at most 1000 cells.
			int currentId = ChanceApplication.getThemeId();
			if (position == currentId) {
				activity.holder.checkButton.setVisibility(View.VISIBLE);
			} else {
				activity.holder.checkButton.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	
	final class ThemeViewHolder {
		SquareImageView image;
		ImageButton checkButton;
	}
	// 切换个人主题
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		View view = null;
		// Only successful results with request code 2 are handled; all others fall through without
		// changes.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				// 获取用户选择的图片
				if (data != null) {
					
					ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("photos");
					// Only the first picked photo is used. An empty "photos" list would throw
					// IndexOutOfBoundsException here.
					String path = images.get(0).path;
					// 解析切割为匹配屏幕大小的Bitmap对象
					Bitmap bitmap = decodeSampledBitmap(path);
					
					ChanceApplication.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
					// The lookup uses the old theme id before it is replaced, to hide that cell's
					// check mark. getChildAt indexes visible children, so this matches the adapter
					// position only while the first cell is on screen. An id with no such child
					// gives null.
					view = themeGrid.getChildAt(ChanceApplication.getThemeId());
					if (view != null) {
						view.findViewById(R.id.theme_check).setVisibility(View.GONE);
					}

					// Preferences are kept per login: the file is named after the login id. commit
					// writes them before returning.
					self.getSharedPreferences(String.valueOf(ChanceApplication.getLoginId()), MODE_PRIVATE).edit().putInt("chance_theme", 1000).commit();
					ChanceApplication.setThemeId(1000);
					
					// Both handlers are static and may be null when their layouts do not exist, so
					// each is checked before message 1000 is sent.
					if (MainLinearLayout.helper != null)
						MainLinearLayout.helper.sendEmptyMessage(1000);
					if (MainRelativeLayout.helper != null)
						MainRelativeLayout.helper.sendEmptyMessage(1000);
				}
			}
		}
	}
	// 将大图转化为和系统匹配的图，防止OOM内存溢出
	private Bitmap decodeSampledBitmap(String path) {
		// The target is the full display width and three quarters of its height. For example, a
		// 1080x1920 display gives 1080x1440.
		Point mOutSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(mOutSize);
		int width = mOutSize.x;
		int height = mOutSize.y * 3 / 4;
		BitmapFactory.Options options = null;
		try {
			options = new BitmapFactory.Options();
			// 仅仅解析图片的边界
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// 计算缩放比例
			int heightRatio = (int) Math.ceil((float) options.outHeight / (float) height);
			int widthRatio = (int) Math.ceil((float) options.outWidth / (float) width);
			// When both ratios are at most 1, inSampleSize stays at its default, and the photo
			// decodes at full size.
			if (heightRatio > 1 || widthRatio > 1) {
				if (heightRatio > widthRatio) {
					options.inSampleSize = heightRatio;
				} else {
					options.inSampleSize = widthRatio;
				}
			}
			
			// Bitmap reuse through inBitmap needs Honeycomb or later, and the decoded bitmap must
			// be mutable for it.
			boolean mCanUseForInBitmap = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
			if (mCanUseForInBitmap) {
				BitmapDecoder decoder = BitmapCache.getInstance();
				options.inMutable = true;
				if (decoder != null) {
					// The cache gets options already filled with the photo's bounds, and may
					// return a bitmap to reuse or null.
					final Bitmap inBitmap = decoder.decode(options);
					if (inBitmap != null) {
						options.inBitmap = inBitmap;
					}
				}
			}
			
			// The bounds-only flag must be cleared, or the second decode would again return no
			// pixels.
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			return bitmap;
			
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static SetPersonalThemeActivity getSelf(SetPersonalThemeActivity activity) {
		return activity.self;
	}
	public static MyGridView getThemeGrid(SetPersonalThemeActivity activity){
		return activity.themeGrid;
	}
}
