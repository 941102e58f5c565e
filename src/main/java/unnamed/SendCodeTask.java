/*
 * Background task that asks the verification server to send a code to a phone number and reports
 * the outcome on the UI thread. sendCode resolves the server list, builds a signed GET query
 * through SmsCodeManager and returns either the server's status code or a local negative code.
 * onPostExecute starts the countdown only on 0, and in every case passes the code and its message
 * to the callback.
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
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

public final class SendCodeTask extends AsyncTask {
    private SmsCodeManager manager;
    private String path;
    private String phone;

    public SendCodeTask(SmsCodeManager manager, String path, String phone) {
        super();
        this.manager = manager;
        this.path = path;
        this.phone = phone;

    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        return sendCode();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // sendCode always returns an Integer: -102 for no server list, -101 for an unparsable
        // response, -100 for an I/O failure, or the server's code.
        Integer key = (Integer) result;
        super.onPostExecute(key);
        if (key == 0) {
            SmsCodeManager.startCountdown(manager);
        }
        manager.callback.showError(key, SmsCodeManager.getSendCodeMessage(key));
    }

    private Integer sendCode() {
        // The server list is fetched once and kept on the manager for later sends. A
        // RemoteException leaves it empty, which leads to -102 below.
        if (this.manager.serverUrls == null || this.manager.serverUrls.size() == 0) {
            try {
                VfSrvMode serverUrlResp = ChanceApplication.getAccountInfo().getVfSrvMode();
                if (serverUrlResp != null) {
                    this.manager.serverUrls = serverUrlResp.getVfSrvs();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (this.manager.serverUrls == null || this.manager.serverUrls.size() == 0) {
            return -102;
        }

        OkHttpClient client = HttpClientHolder.getClient();

        // Only the first server is used, with path appended directly. For example, server "S" and
        // path "/p" give "S/p" followed by the query.
        String baseUrl = this.manager.serverUrls.get(0) + this.path;
        HashMap params = new HashMap();
        params.put("phone", phone);
        try {
            // The signed query starts with "time=" and has no leading "?", so path must end where
            // the query can be joined on.
            String url = baseUrl + SmsCodeManager.buildSignedParams(this.manager, params);
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Call call = client.newCall(request);
            // execute blocks until the response arrives. That is only acceptable here because
            // doInBackground runs off the UI thread.
            Response response = call.execute();
            String responseText = response.body().string();
            // A body that parses to null maps to -101, so the callback shows a server-busy style
            // message instead of a network one.
            ResponseStatus status = JsonUtils2.fromJson(responseText, ResponseStatus.class);
            if (null != status) {
                return status.getCode();
            } else {
                return -101;
            }
        } catch (IOException e) {
            // Network or read failures become -100, which shares its message with -102.
            e.getMessage();
            return -100;
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
