/*
 * Weibo listener for text-only status posts, with the same behavior as the picture listener. On an
 * error whose trace mentions invalid_access_token, it clears the saved-token preferences and sends
 * message 61 to the handler, if one exists. Success and I/O callbacks do nothing, and every error
 * is printed.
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

public final class StatusRequestListener implements RequestListener {
	
	private ChanceBaseActivity activity;
	private Handler handler;
	
	StatusRequestListener(ChanceBaseActivity aContext, Handler aHandler) {
		this.activity = aContext;
		this.handler = aHandler;
	}

	@Override
	public void onComplete(String response) {
	}

	@Override
	public void onComplete4binary(ByteArrayOutputStream stream) {
	}

	@Override
	public void onError(WeiboException e) {
		StringWriter w = new StringWriter();
		// The trace is printed to a string so the token text is matched in the exception and its
		// causes.
		e.printStackTrace(new PrintWriter(w,true));
		if (w.toString().contains("invalid_access_token")) {
			// the stored token is no longer valid, drop it
			SharedPreferences maps = activity.getSharedPreferences("sina_share_for_chance", Context.MODE_APPEND);
			SharedPreferences.Editor editor = maps.edit();
			// This empties the whole file, so the saved expiry time goes along with the token.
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
