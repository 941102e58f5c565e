package com.ralnevio.ui.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.ui.home.ChanceBaseActivity;

import unnamed.ThemeCloseListener;
import unnamed.ThemeOpenPersonalListener;

/**
 * @说明 主题颜色选择界面
 * 
 */
public class SetThemeActivity extends ChanceBaseActivity {

	// 默认主题View
	private TextView defaultThemeView = null;
	// 自定义主题View
	private TextView customThemeView = null;
	// 标题右侧按钮
	private ImageView rightIcon = null;
	// 标题左侧按钮
	private ImageView backButton = null;
	// 标题栏
	private TextView titleView = null;
	// activity
	private SetThemeActivity self = null;
	/**
	 * INVISIBLE rather than GONE keeps the right icon's space in the title bar. Only the back
	 * button and the custom-theme item get click listeners.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_theme);
		self = this;
		titleView = (TextView) findViewById(R.id.tv_titlebar_title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		rightIcon = (ImageView) findViewById(R.id.iv_right);
		// Default theme layout
		defaultThemeView = (TextView) findViewById(R.id.set_theme_default_item);
		// Custom theme layout
		customThemeView = (TextView) findViewById(R.id.set_theme_personal_item);
		titleView.setText(R.string.mine_theme);
		rightIcon.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(new ThemeCloseListener(this));
		customThemeView.setOnClickListener(new ThemeOpenPersonalListener(this));
	}
	
	/**
	 * Static accessor for the listener classes that need this activity.
	 */
	public static SetThemeActivity getSelf(SetThemeActivity activity){
		return activity.self;
	}
}
