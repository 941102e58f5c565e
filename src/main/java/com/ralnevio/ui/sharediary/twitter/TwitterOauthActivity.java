/*
 * Runs Twitter OAuth sign-in in an embedded WebView. onCreate builds the view, shows a progress
 * dialog and starts TwitterOauthTask on a new thread. requestAuthUrl gets a request token, keeps
 * it on the activity and posts its authentication URL to messageHandler. When the page redirects
 * to a URL carrying oauth_verifier, AuthWebViewClient stores the verifier and starts
 * TwitterOauthReloader. fetchAccessToken trades the stored request token and verifier for an
 * access token, saves it and sends code 90 or 91 to DiaryEditActivity.activeCallback.
 * requestAuthUrl must therefore succeed before fetchAccessToken runs.
 */
package com.ralnevio.ui.sharediary.twitter;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevio.ui.diary.DiaryEditActivity;
import com.ralnevio.ui.home.BaseActivity;

import java.util.Properties;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

import unnamed.BngCommentAdapter;
import unnamed.TwitterOauthHandler;
import unnamed.TwitterOauthReloader;
import unnamed.TwitterOauthTask;
import unnamed.TwitterTokenStore;

public class TwitterOauthActivity extends BaseActivity {
	
	/**
	 * These are the what codes posted to messageHandler: requestAuthUrl sends 0 with the URL as
	 * obj on success, or an empty 1 on failure.
	 */
	private final int msgUrl = 0;
	private final int msgError = 1;
	private final int msgReserved2 = 2;
	private final int msgReserved3 = 3;
	private Properties properties;
	private ProgressDialog progressDialog;
	private String tag = "OauthActivity";
	private WebView webView = null;
	private RequestToken requestToken;
	/**
	 * Stays empty until a verifier URL is intercepted; fetchAccessToken treats an empty value as
	 * no verifier and calls the one-argument exchange.
	 */
	private String oauthVerifier = "";
 	private AccessToken accessToken = null;
 	private TwitterOauthActivity self = this;
 	
	/**
	 * Built when the field is initialized, so it exists before the thread started in onCreate can
	 * post to it.
	 */
	private TwitterOauthHandler messageHandler = new TwitterOauthHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AuthWebViewClient());
		setContentView(webView);		
		properties = new Properties();

		// Shown before the background request and hidden in onPageFinished once the first page
		// loads.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading....");
		progressDialog.setCanceledOnTouchOutside(false);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
    	// The task runs off the main thread, so onCreate returns without waiting for it.
    	new Thread(new TwitterOauthTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog that is still showing from outliving the activity's
		// window.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

 	/**
 	 * Fetches a request token and posts its authentication URL as msgUrl. A TwitterException posts
 	 * msgError instead, as does an IllegalStateException.
 	 */
 	public static void requestAuthUrl(TwitterOauthActivity self) {
 		 try {
	   		// Kept on the activity because fetchAccessToken later exchanges this same request
	   		// token.
	   		self.requestToken = BngCommentAdapter.ViewHolder.twitter.getOAuthRequestToken();
			Message msg = new Message();
			msg.what = self.msgUrl;
			msg.obj = self.requestToken.getAuthenticationURL();
			self.messageHandler.sendMessage(msg);
    		String token = self.requestToken.getToken();
    		String tokenSecret = self.requestToken.getTokenSecret();
    		String authUrl = self.requestToken.getAuthenticationURL();
    		String authorizeUrl = self.requestToken.getAuthorizationURL();
   		} catch (TwitterException e) {
   			e.printStackTrace();
   			self.messageHandler.sendEmptyMessage(self.msgError);
   			String exceptionMsg = e.getMessage();
   		} catch (IllegalStateException e) {
   			self.messageHandler.sendEmptyMessage(self.msgError);
   		} 
 	}
 	
 	public static WebView getWebView(TwitterOauthActivity self) {
 		return self.webView;
 	}
 	
 	public final class AuthWebViewClient extends WebViewClient {
 		public final TwitterOauthActivity activity = TwitterOauthActivity.this;
 		AuthWebViewClient() {}

 		@Override
 		public final void onPageFinished(WebView view, String url) {
 			if (progressDialog.isShowing()) {
 				progressDialog.dismiss();
 			}
 			super.onPageFinished(view, url);
 		}
 		
 		@Override
 		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
 			String msg = tag;
 			// The dialog comes back for every page that starts loading and hides again when that
 			// page finishes.
 			if (!progressDialog.isShowing()) {
 				progressDialog.show();
 			}
 			super.onPageStarted(view, url, favicon);
 		}
 		
		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			String msg = tag;
			if (url.contains("oauth_verifier")) {  
				// we received the oauth_verifier so we can get the access token 
	 			msg = tag;
	  			// Takes everything after "oauth_verifier=": for "...&oauth_verifier=xyz",
	  			// lastIndexOf finds the key, and adding its 14 characters plus 1 for "=" gives
	  			// "xyz"; any text after that, such as "&a=1", stays in the value.
	  			oauthVerifier = url.substring(url.lastIndexOf("oauth_verifier")+"oauth_verifier".length()+1);
	  			msg = tag;
	  			getOauthVerifier(self);
	  			new Thread(new TwitterOauthReloader(this)).start();
	  			// Stopping the load and returning true keeps the WebView from opening the callback
	  			// URL itself.
	  			view.stopLoading(); 
	  			return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

 	}
 	
 	public static void fetchAccessToken(TwitterOauthActivity self, String verifier) {
		try { 
			// An empty verifier uses the overload that takes only the request token.
			if (verifier.length() > 0) {
				self.accessToken = BngCommentAdapter.ViewHolder.twitter.getOAuthAccessToken(self.requestToken, verifier);
			} else{
				self.accessToken =BngCommentAdapter.ViewHolder.twitter.getOAuthAccessToken(self.requestToken);
			} 
		} catch (TwitterException e) {
			// A 401 is not printed, but every TwitterException finishes the activity. accessToken
			// then stays null, so control reaches the failure message below.
			if (401 != e.getStatusCode()) {
				e.printStackTrace();
			}
			self.finish();
		}
		
		if (self.accessToken!=null) {
			String token = self.accessToken.getToken();
			String tokenSecret = self.accessToken.getTokenSecret();
			TwitterTokenStore.saveToken(self.accessToken, self.self);
			// Code 90 means the token was saved and 91 means it failed; each is sent only when a
			// callback is registered.
			if (DiaryEditActivity.activeCallback!= null) {
				DiaryEditActivity.activeCallback.sendEmptyMessage(90);//succeed msg
			} 
			self.finish();
			return;
		} 
		
		if (DiaryEditActivity.activeCallback!= null) {
			DiaryEditActivity.activeCallback.sendEmptyMessage(91);//failed msg
		}

 	}
 	
 	public static String getOauthVerifier(TwitterOauthActivity self) {
 		return self.oauthVerifier;
 	}
}
