/*
 * Shows a web page, whose address comes from the launching intent's "url" extra, in a WebView with
 * JavaScript and DOM storage on and caching off. Page navigation and chrome events go to
 * NewsWebViewClient and NewsChromeClient. onCreate must set up the toolbar and WebView before the
 * load starts. The back key and the toolbar home item both finish the activity, and onDestroy
 * releases the WebView. A static accessor exposes the title TextView to other classes.
 */
package com.ralnevio.ui.egame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnevio.R;

import unnamed.NewsChromeClient;
import unnamed.NewsWebViewClient;

public class NewsDetailActivity extends BaseActivity {

    private String url;
    private WebView webView;

    private String htmlTemplate = "<html><head></head><body>%1$s</body></html>";
    private TextView titleView;

    /**
     * Returns null if called before onCreate has assigned titleView.
     */
    public static TextView getTitleView(NewsDetailActivity activity) {
        return activity.titleView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = LayoutInflater.from(this).inflate(R.layout.newsdetail_main_layout, null);
        setContentView(mainView);
        Toolbar mToolBar = (Toolbar) mainView.findViewById(R.id.toolbar);
        mToolBar.setTitle("");
        titleView = (TextView) mainView.findViewById(R.id.detail_title_view);
        setToolbar(mToolBar);
        getTitleBar().setup();
        webView = (WebView) findViewById(R.id.new_webview_detail);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // Together with LOAD_NO_CACHE below, this makes every load come from the network rather
        // than from earlier cached content.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new NewsWebViewClient(this));
        webView.setWebChromeClient(new NewsChromeClient(this));
        Intent intent = getIntent();
        url = intent.getStringExtra("url");

        // A missing extra or any scheme not starting with "http" (for example "file:") skips the
        // load and leaves the page blank; "https" still passes.
        if (url != null && url.startsWith("http")) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed (returns true). Every other key returns false without
        // reaching super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView != null) {
                    webView.goBack(); //goBack()表示返回WebView的上一页面
                }
                finish();
                //检测到回退键，单击销毁当前activity
                return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null if onCreate never got as far as assigning it.
        if (webView != null) {
            webView.destroy();
        }

    }

}
