/*
 * Runs an add, remove or delete mark request against the account service on a background thread,
 * with a progress dialog shown around it. onPreExecute shows the dialog, doInBackground calls
 * performOperation, and onPostExecute closes the dialog and reports the outcome with a toast. On
 * success it also sends a local broadcast. A null result, whether from an unknown operation code
 * or a thrown exception, is shown as a failure.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import android.widget.Toast;
import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.AttLoveMarkOpRtMode;
import com.ralnevio.ui.home.ChanceApplication;

public final class MarkOpTask extends AsyncTask<Void, Void, AttLoveMarkOpRtMode> {
    private Context context;
    private Dialog progressDialog;
    private int targetId;
    private AtMode mode;
    private int operation;

    public MarkOpTask(Context context, int targetId, AtMode mode, int operation) {
        this.context = context;
        this.targetId = targetId;
        this.mode = mode;
        this.operation = operation;
        progressDialog = LoadingDialogs.DialogFactory.createDialog(context, context.getResources().getString(R.string.blacklist_working));
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Operation 2 adds, 4 removes and 6 deletes a mark. On a successful server answer, each one
     * clears the matching local LoveMarkRepository rows (flag 0, 1 or 2) and asks the service to
     * sync. Remove and delete also report statistics, with codes 2 and 3.
     */
    private AttLoveMarkOpRtMode performOperation() {
        AttLoveMarkOpRtMode repsonseMode = null;
        try {
            switch (operation) {
                case 2:
                    repsonseMode = ChanceApplication.getAccountInfo().addMark(targetId, mode);
                    // A null reply makes isOperSuc throw, which the outer catch turns into a null
                    // result and so a failure toast.
                    if (repsonseMode.isOperSuc()) {
                        int gpsId = mode.getAtCID();
                        LoveMarkRepository.deleteByGpsAndFlag(context, gpsId, String.valueOf(targetId), 0);
                        // Sync failures are swallowed so they cannot turn a successful server
                        // operation into a reported failure.
                        try {
                            ChanceApplication.getAccountInfo().syncMark(targetId, true);
                        } catch (Exception e) {
                        }
                    }
                    break;
                case 4:
                    repsonseMode = ChanceApplication.getAccountInfo().removeMark(targetId, mode);
                    if (repsonseMode.isOperSuc()) {
                        int gpsId = mode.getAtCID();
                        LoveMarkRepository.deleteByGpsAndFlag(context, gpsId, String.valueOf(targetId), 1);
                        // Only RemoteException is caught here; any other exception jumps to the
                        // outer catch, skips the statistics report, and still returns the
                        // already-successful reply.
                        try {
                            ChanceApplication.getAccountInfo().syncMark(targetId, true);
                        } catch (RemoteException e) {
                        }
                        MarkStatsReporter.report(context, gpsId, targetId, 2);
                    }
                    break;
                case 6:
                    repsonseMode = ChanceApplication.getAccountInfo().deleteMark(targetId, mode);
                    if (repsonseMode.isOperSuc()) {
                        int gpsId = mode.getAtCID();
                        LoveMarkRepository.deleteByGpsAndFlag(context, gpsId, String.valueOf(targetId), 2);
                        try {
                            ChanceApplication.getAccountInfo().syncMark(targetId, true);
                        } catch (Exception e) {
                        }
                        MarkStatsReporter.report(context, gpsId, targetId, 3);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the local delete throws after the server call succeeded, the successful reply is
        // still returned here.
        return repsonseMode;
    }

    protected final AttLoveMarkOpRtMode doInBackground(Void params[]) {
        return performOperation();
    }

    protected final void onPostExecute(AttLoveMarkOpRtMode mode) {
        super.onPostExecute(mode);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (mode != null) {
            if(mode.isOperSuc()) {
                ToastUtil.makeToast(context, R.string.unblock_done, Toast.LENGTH_SHORT).show();
                // The broadcast reaches only receivers in this process registered for this action,
                // and it carries type 165 in its extras.
                Intent intent = new Intent("com.ralnevio.ui.relation.recv");
                Bundle bundle = new Bundle();
                bundle.putInt("type", 165);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                ToastUtil.makeToast(context, R.string.unblock_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtil.makeToast(context, R.string.unblock_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
