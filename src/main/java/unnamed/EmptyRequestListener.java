/*
 * Weibo request listener that ignores every outcome: text and binary responses, API errors and I/O
 * failures all return without any effect.
 */
package unnamed;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class EmptyRequestListener implements RequestListener {
	@Override
	public void onComplete(String response) {
	}
	@Override
	public void onComplete4binary(ByteArrayOutputStream stream) {
	}
	@Override
	public void onError(WeiboException e) {
	}
	@Override
	public void onIOException(IOException e) {
	}
}
