/*
 * Shows the page whose address arrives in the "url" intent extra inside a WebView that is built in
 * code and added to a container in the layout. JavaScript is on, wide viewport and overview mode
 * fit the page to the screen, and caching is off. Page callbacks, progress and the close button go
 * to listener classes that get this activity; the back key leaves the screen, and onDestroy
 * detaches and destroys the WebView.
 */
package com.ralnevio.ui.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralnevio.ui.home.ChanceBaseActivity;

import unnamed.MyWebChromeClient;
import unnamed.MyWebCloseListener;
import unnamed.MyWebViewClient;

public class MyWebActivity extends ChanceBaseActivity{
	private WebView webView;
	private String url;
	private LinearLayout webContainer;
	private Button closeButton;
	/**
	 * Public so the chrome client can reach the progress bar.
	 */
	public ProgressBar progressBar;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_layout);
		webContainer = (LinearLayout) findViewById(R.id.web_view_layout);
		progressBar = (ProgressBar) findViewById(R.id.web_progress_bar);
		closeButton = (Button) findViewById(R.id.web_close_button);
		
		url = getIntent().getStringExtra("url");
		webView = new WebView(MyWebActivity.this);
		// Clears cache and history before loading, and LOAD_NO_CACHE below keeps later loads off
		// the cache too.
		webView.clearCache(true);
		webView.clearHistory();
		webView.getSettings().setJavaScriptEnabled(true);//让webview支持javascript语言
		webView.getSettings().setUseWideViewPort(true);//扩大比例的缩放
		webView.getSettings().setLoadWithOverviewMode(true);//自适应屏幕
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webContainer.addView(webView);
		
		closeButton.setOnClickListener(new MyWebCloseListener(this));
		
		webView.setWebViewClient(new MyWebViewClient(this));
		webView.setWebChromeClient(new MyWebChromeClient(this));
		//加载要显示的网页
		webView.loadUrl(url);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and the activity finishes; any other key returns false and goes
		// unhandled.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			webView.goBack();
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The view is removed from its parent before destroy() because it was added in code in
		// onCreate.
		if (webContainer != null && webView != null) {
			webContainer.removeView(webView);
			webView.destroy();
		}
	}
}
