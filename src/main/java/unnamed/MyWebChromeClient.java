/*
 * Chrome client for the in-app web screen; JavaScript alerts go through the default
 * WebChromeClient handling unchanged, and the activity passed in is kept in a field.
 */
package unnamed;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralnevio.ui.more.MyWebActivity;

public final class MyWebChromeClient extends WebChromeClient{
	private MyWebActivity activity;
	public MyWebChromeClient(MyWebActivity myWebActivity){
		super();
		this.activity = myWebActivity;
		}
	@Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result){
		return super.onJsAlert(view, url, message, result);
	}

}
