/*
 * Runs a personal-info query on a background thread while a progress dialog is shown. onPreExecute
 * shows the dialog, doInBackground calls the account service, and onPostExecute closes the dialog
 * and hands the value and result back to the activity.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.RemoteException;

import com.ralnevio.platform.mode.PsnInfoOpRtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.more.SetPhoneActivity;

public final class PhoneUpdateTask extends AsyncTask {

    private SetPhoneActivity activity;
    private String value;
    private String extra;

    public PhoneUpdateTask(SetPhoneActivity activity, String value, String extra) {
        this.activity = activity;
        this.value = value;
        this.extra = extra;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        PsnInfoOpRtMode pt = fetchPsnInfo();
        return pt;
    }

    @Override
    protected final void onPostExecute(Object result) {
        PsnInfoOpRtMode pt = (PsnInfoOpRtMode) result;
        super.onPostExecute(pt);
        activity.progressDialog.dismiss();
        // pt can be null, either because no service was available or because the remote call
        // failed, so handleBindResult gets null in those cases.
        SetPhoneActivity.handleBindResult(activity, value, pt);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
    }

    private PsnInfoOpRtMode fetchPsnInfo() {
        // Stays null when there is no service or the remote call throws.
        PsnInfoOpRtMode pt = null;
        CciService service = ChanceApplication.getAccountInfo();
        if (service != null) {
            try {
                pt = service.queryPsnInfo(value, extra);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return pt;
    }
}
