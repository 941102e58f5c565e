/*
 * Weibo listener for picture uploads; only errors have any effect. When the error's printed trace
 * mentions invalid_access_token, it clears the preferences file where WeiboShare saves the token
 * and sends message 61 to the handler, if one was given. The trace is printed in every error case.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.ralnevio.ui.home.ChanceBaseActivity;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class PicRequestListener implements RequestListener {

	private ChanceBaseActivity activity;
	
	private Handler handler;

	PicRequestListener(ChanceBaseActivity aActivity, Handler aHandler) {
		activity = aActivity;
		handler = aHandler;
	}

	@Override
	public void onComplete(String response) {
	}

	@Override
	public void onComplete4binary(ByteArrayOutputStream stream) {
	}

	@Override
	public void onError(WeiboException e) {
		// The full printed trace is searched, so the text is found in the message or in any cause.
		StringWriter w = new StringWriter();
		e.printStackTrace(new PrintWriter(w, true));
		if (w.toString().contains("invalid_access_token")) {
			// the stored token is no longer valid, drop it
			SharedPreferences maps = activity.getSharedPreferences("sina_share_for_chance", Context.MODE_APPEND);
			SharedPreferences.Editor editor = maps.edit();
			// clear() removes every key in that file, the token and its expiry time alike; commit
			// writes it before returning.
			editor.clear();
			editor.commit();
			if (handler != null) {
				handler.sendEmptyMessage(61);
			}
		}
		e.printStackTrace();
	}

	@Override
	public void onIOException(IOException e) {
	}

}
