/*
 * Keeps link navigation inside the web screen's WebView and hides the activity's progress bar when
 * a page finishes loading.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevio.ui.more.MyWebActivity;

public final class MyWebViewClient extends WebViewClient{
	private MyWebActivity activity;
	public MyWebViewClient(MyWebActivity activity){
		super();
		this.activity = activity;
		
	}
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url){
    	// Loading the URL here and returning true tells WebView the navigation is handled, so it
    	// does not load the URL again itself.
    	view.loadUrl(url);
		return true;
	}
	@Override
	public final void onReceivedError(WebView view, int errorCode,String description, String failingUrl){ 
		
    }
	@Override
	public final void onPageFinished(WebView view, String url)
    {
        // The check makes repeated page-finished calls harmless once the bar is gone.
        if(activity.progressBar.getVisibility() == View.VISIBLE)
        {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
