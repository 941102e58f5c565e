/*
 * Runs the password reset request off the main thread. onPreExecute shows the fragment's loading
 * dialog. doInBackground sends the phone, verification code and hex-hashed password to the
 * registration server and maps the reply to a code. onPostExecute dismisses the dialog and shows
 * either a confirm dialog or a toast with that code.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.view.View;

import com.ralnevio.platform.mode.VfSrvMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.loginregist.fragment.ResetPasswordStep2Fragment;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

public final class ChangePasswordTask extends AsyncTask<Object, Object, Integer> {
	final ResetPasswordStep2Fragment fragment;

	public ChangePasswordTask(ResetPasswordStep2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Integer doInBackground(Object... params) {
		return requestChangePassword();
	}

	@Override
	protected final void onPostExecute(Integer code) {
		fragment.loadingDialog.dismiss();
		// 0 is the only success code; -100 means an IOException, -101 a server resultCode of 2,
		// -102 no usable server address, and -103 any other resultCode.
		if (code == 0) {
			ConfirmDialog dialog = new ConfirmDialog(ResetPasswordStep2Fragment.getActivity2(this.fragment));
			dialog.messageView.setText("修改成功,快去登陆吧");
			// Cancel is hidden, so the confirm button, whose listener gets this task and the
			// dialog, is the dialog's only action.
			dialog.confirmButton.setOnClickListener(new FinishToGuideListener(
					this, dialog));
			dialog.cancelButton.setVisibility(View.GONE);
		} else {
			ToastUtils.showToast(String.format(
					fragment.getString(R.string.forgot_password_code_failed),
					code));
		}
	}

	/**
	 * 请求重置密码服务
	 * 
	 * @return 返回码
	 */
	private Integer requestChangePassword() {
		OkHttpClient client = HttpClientHolder.getClient();
		try {
			VfSrvMode mode = ChanceApplication.getAccountInfo()
					.getVfSrvMode();
			// A missing VfSrvMode or an empty address returns -102 before any request is built.
			String url = mode != null ? mode.getRegIp() : null;
			if (url == null || url.length() == 0) {
				return -102;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phone", ResetPasswordStep2Fragment.getPhone(fragment));
			params.put("verifyCode", ResetPasswordStep2Fragment.getToken(fragment));
			params.put("password", CommonUtils.hashToHex(ResetPasswordStep2Fragment.getPassword(fragment)));
			params.put("type", "2");
			String requestUrl = ResetPasswordStep2Fragment
					.buildResetUrl(url, params);

			// Every parameter travels in the URL from buildResetUrl, so the POST body is empty.
			Request request = new Request.Builder()
					.url(requestUrl)
					.post(RequestBody.create(null, ""))
					.build();
			Call call = client.newCall(request);
			try {
				Response response = call.execute();
				response.body().string();

				String resultCode = response.header("resultCode");
				response.header("resultReason");

				// A missing or non-numeric resultCode header leaves code at -1, which falls to the
				// default branch and returns -103.
				int code = -1;
				try {
					code = Integer.parseInt(resultCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
				switch (code) {
				case 1:
					return 0;
				case 2:
					return -101;
				default:
					return -103;
				}
			} catch (IOException e) {
				e.getMessage();
				return -100;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			return -102;
		}
	}

	@Override
	protected final void onPreExecute() {
		fragment.loadingDialog.show();
	}
}
