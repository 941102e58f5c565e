/*
 * Signs in to Weibo and posts statuses. Creating an instance starts authorization right away; on
 * success AuthListener sets the static session, stores the token in ShareAccounts, and saves it to
 * preferences. sendStatus needs that session: it posts text, or text plus a picture when a file
 * path is given. The request listeners clear the saved token when the server calls it invalid.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnevio.ui.home.ChanceBaseActivity;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class WeiboShare {

	static String TAG = "SinaWeiboForChance";
	/**
	 * Shared by all callers; while it is null sendStatus sends nothing and reports nothing.
	 */
	public static AuthTokenBase session;
	private Weibo weibo;
	final class AuthListener implements WeiboAuthListener {

		private WeiboShare owner = WeiboShare.this;
		private Handler handler;

		public AuthListener(Handler aHandler) {
			handler = aHandler;
		}
		
		@Override
		public void onComplete(Bundle values) {
			// 从Bundle中解析Token
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			if (token != null && expires_in != null) {
				ShareAccounts.sinaToken = new Oauth2AccessToken(token,expires_in);
				// The session is replaced before the validity check. The success message and
				// saving happen only for a token that isSessionValid accepts.
				session = new SinaAuthListener(ShareAccounts.sinaToken);
				if (ShareAccounts.sinaToken.isSessionValid()) {
					notifyShareSuccess(handler);
					SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					format.format(new Date(ShareAccounts.sinaToken.getExpiresTime()));
					// persist the token for later shares
					Oauth2AccessToken accessToken = ShareAccounts.sinaToken;
					// The file name and keys must match those the request listeners clear; commit
					// writes before returning.
					SharedPreferences.Editor editor = this.owner.context.getSharedPreferences("sina_share_for_chance", Context.MODE_APPEND).edit();
					editor.putString("token", accessToken.getToken());
					editor.putLong("expiresTime", accessToken.getExpiresTime());
					editor.commit();
				}
			}
		}
		
		/**
		 * Failure, dialog error and cancel are ignored, so the handler gets no message.
		 */
		@Override
		public void onWeiboException(WeiboException e) {
		}
		
		@Override
		public void onError(WeiboDialogError e) {
		}
		
		@Override
		public void onCancel() {
		}
		
	}

	public WeiboShare(ChanceBaseActivity aContext, Handler aHandler) {
		// Set before authorization starts because AuthListener reads owner.context when it
		// completes.
		this.context = aContext;
		this.weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
				"http://www.app-redirect.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
		
		this.weibo.anthorize(this.context, new AuthListener(aHandler));
	}
	
	private Context context;

	/**
	 * A null or empty filePath posts text only, with StatusRequestListener; otherwise the path is
	 * sent as "pic" to the upload endpoint with PicRequestListener. Both requests are POSTs and
	 * carry the session's access token.
	 */
	public static void sendStatus(String aContent, ChanceBaseActivity aActivity, Handler aHandler,
			String filePath) {
		if (session != null) {
			if (TextUtils.isEmpty(filePath)) {
				// status
				AuthTokenBase tokenHolder = session;
				StatusRequestListener listener = new StatusRequestListener(aActivity, aHandler);
				WeiboParameters params = new WeiboParameters();
				params.add("status", aContent);
				// Both coordinates are fixed at "0", so the isEmpty checks always pass and long
				// and lat are always sent.
				String lon = "0";
				String lat = "0";
				if (!TextUtils.isEmpty(lon)) {
					params.add("long", lon);
				}
				if (!TextUtils.isEmpty(lat)) {
					params.add("lat", lat);
				}
				params.add("access_token", tokenHolder.accessToken);
				AsyncWeiboRunner.request("https://api.weibo.com/2/statuses/update.json", params, "POST", listener);
				// Returning here keeps a text-only post from also reaching the upload request
				// below.
				return;
			}
			// status with picture
			AuthTokenBase tokenHolder = session;
			PicRequestListener listener = new PicRequestListener(aActivity, aHandler);
			WeiboParameters params = new WeiboParameters();
			params.add("status", aContent);
			params.add("pic", filePath);
			String lon = "0";
			String lat = "0";
			if (!TextUtils.isEmpty(lon)) {
				params.add("long", lon);
			}
			if (!TextUtils.isEmpty(lat)) {
				params.add("lat", lat);
			}
			params.add("access_token", tokenHolder.accessToken);
			AsyncWeiboRunner.request("https://api.weibo.com/2/statuses/upload.json", params, "POST", listener);
		}
	}
	
	/**
	 * Sends message 60 when a handler is given; AuthListener calls it after a valid token arrives.
	 */
	public static void notifyShareSuccess(Handler aHandler) {
		if (aHandler != null) {
			aHandler.sendEmptyMessage(60);
		}
	}
}
