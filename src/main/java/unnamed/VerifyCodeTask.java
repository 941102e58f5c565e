/*
 * Checks an SMS code with the server off the UI thread. onPreExecute calls the callback's onCancel
 * before work starts. doInBackground sends the request and yields a status code. onPostExecute
 * calls onStarted, then onLoginSuccess with that code, the stored name, phone and code, and a
 * message from SmsCodeManager. Server addresses are cached on the shared SmsCodeManager, so later
 * tasks skip the lookup.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.RemoteException;

import com.ralnevio.platform.mode.VfSrvMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.loginregist.ResponseStatus;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 验证短信验证码AsyncTask
 */
public final class VerifyCodeTask extends AsyncTask {
	private String path;
	private String phone;
	private String code;
	private String name;

	public VerifyCodeTask(SmsCodeManager outer, String path, String phone, String code, String name) {
		super();
		this.outer = outer;
		this.path = path;
		this.phone = phone;
		this.code = code;
		this.name = name;
	}

	@Override
	protected final Object doInBackground(Object ... params) {
		Integer integer = sendRequest();
		return integer;
	}

	@Override
	protected final void onPostExecute(Object integer) {
		super.onPostExecute((Integer) integer);
		outer.callback.onStarted();
		outer.callback.onLoginSuccess(((Integer) integer).intValue(), name, phone, code, SmsCodeManager.getVerifyMessage((Integer) integer));
	}

	private Integer sendRequest() {
		// The address list is fetched only when missing or empty; a RemoteException is printed and
		// the list stays as it was.
		if (outer.serverUrls == null || outer.serverUrls.size() == 0) {
			VfSrvMode mode = null;
			try {
				mode = ChanceApplication.getAccountInfo().getVfSrvMode();
				if (mode != null) {
					outer.serverUrls = mode.getVfSrvs();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		List<String> urls = outer.serverUrls;
		if(urls != null && urls.size() != 0) {
			OkHttpClient client = HttpClientHolder.getClient();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("code", code);
			// Only the first address is used: address + path + signed query built from phone and
			// code, run synchronously on this background thread.
			Call call = client.newCall((new Request.Builder()).url(urls.get(0) + path + SmsCodeManager.buildSignedParams(outer, params)).build());

			ResponseStatus responseStatus;
			try {
				String json = call.execute().body().string();
				responseStatus = JsonUtils2.fromJson(json, ResponseStatus.class);
			}
			catch (IOException e) {
				e.getMessage();
				// Negative codes mark local failures: -100 is a network or read error, -101 is an
				// unparsable reply, and -102 means no server address was found.
				return Integer.valueOf(-100);
			}

			if(responseStatus != null) {
				// Otherwise the server's own status code is passed through unchanged.
				return Integer.valueOf(responseStatus.getCode());
			} else {
				return Integer.valueOf(-101);
			}
		} else {
			return Integer.valueOf(-102);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		outer.callback.onCancel();
	}

	private SmsCodeManager outer;
}
