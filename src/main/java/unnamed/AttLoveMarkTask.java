/*
 * Sends a mark request to the account service, then does local bookkeeping and shows feedback. The
 * constructor builds a progress dialog and onPreExecute shows it. doInBackground calls
 * runOperation, which calls addMark, removeMark or blockMark. On success it writes a
 * LoveMarkRepository row flagged 0, 1 or 2 for the pair of the self CID from atMode and targetCid,
 * then updates the marked state. onPostExecute dismisses the dialog and picks a toast from the
 * operation and the result's error code. On success it also sends a local broadcast of type 165,
 * which RelationAttLoveReceiver uses to reload its list.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.AttLoveMarkMode;
import com.ralnevio.platform.mode.AttLoveMarkOpRtMode;
import com.ralnevio.ui.diary.UserInfoActivity;
import com.ralnevio.ui.home.ChanceApplication;

/**
 * Runs the mark operation selected by {@code operation} (1, 3 or 5) in the background,
 * stores the result locally and reports it with a toast.
 */
public final class AttLoveMarkTask extends AsyncTask
{
    private UserInfoActivity activity;
    /**
     * CID of the other user; it is used for the remote call, the local row, and the unread and
     * marked updates.
     */
    private int targetCid;
    /**
     * Supplies the self CID through getAtCID, which is stored as SelfCID in local rows; it is also
     * passed to each remote call.
     */
    private AtMode atMode;
    /**
     * 1 adds, 3 cancels and 5 blocks; any other value makes runOperation return null, so the
     * network error toast is shown.
     */
    private int operation;
    /**
     * Created in the constructor, shown in onPreExecute and dismissed in onPostExecute.
     */
    private Dialog progressDialog;
    /**
     * Passed through to the remote call only; it is never stored in local rows.
     */
    private int sourceCid;

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return runOperation();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // The result is null when the remote call threw before returning, or when the operation is
        // not 1, 3 or 5.
        AttLoveMarkOpRtMode result = (AttLoveMarkOpRtMode)obj;
        super.onPostExecute(result);
        // The guard leaves alone a dialog that was not created or is already closed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (result != null)
        {
            if (result.isOperSuc())
            {
                if (operation == 3)
                    CustomToast.makeToast(activity, R.string.operate_cancel_suc, Toast.LENGTH_SHORT).show();
                else
                if (operation == 5)
                    CustomToast.makeToast(activity, R.string.operate_black_suc, Toast.LENGTH_SHORT).show();
                else
                if (operation == 1)
                    CustomToast.makeToast(activity, R.string.operate_add_suc, Toast.LENGTH_SHORT).show();
                // Listeners on this action switch on the int extra "type"; RelationAttLoveReceiver
                // reloads its list on 165.
                Intent intent = new Intent("com.ralnevio.ui.relation.recv");
                Bundle bundle = new Bundle();
                bundle.putInt("type", 165);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            } else
            {
                // The error code picks the toast: code 1 has a message for each operation, code 5
                // has one only for block, and any other code shows the generic failure.
                switch (result.getErrCode())
                {
                case 1:
                    if (operation == 3)
                        CustomToast.makeToast(activity, R.string.operate_cancel_fail_not_exist, Toast.LENGTH_SHORT).show();
                    else
                    if (operation == 5)
                        CustomToast.makeToast(activity, R.string.operate_black_faild_already, Toast.LENGTH_SHORT).show();
                    else
                    if (operation == 1)
                        CustomToast.makeToast(activity, R.string.operate_add_fail_not_exist, Toast.LENGTH_SHORT).show();
                    break;

                // For operations 1 and 3, error code 5 shows no toast at all.
                case 5:
                    if (operation == 5)
                        CustomToast.makeToast(activity, R.string.operate_black_faild_inLocalblacklist, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    CustomToast.makeToast(activity, R.string.operation_faild, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        } else
        {
            CustomToast.makeToast(activity, R.string.http_exception_error, Toast.LENGTH_SHORT).show();
        }
    }

    public AttLoveMarkTask(UserInfoActivity activity, int targetCid, AtMode atMode, int operation, int sourceCid)
    {
        this.activity = activity;
        this.atMode = atMode;
        this.targetCid = targetCid;
        this.sourceCid = sourceCid;
        this.operation = operation;
        // Built here so that onPreExecute only has to show it.
        progressDialog = AddFriendAdapter.ViewHolder.createDialog(activity, activity.getResources().getString(R.string.operating_wait));
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * The result is assigned as soon as the remote call returns. Any later exception in the local
     * writes is swallowed, so a successful result can still be returned after local bookkeeping
     * stopped part-way. If the remote call itself throws, null is returned.
     */
    private AttLoveMarkOpRtMode runOperation()
    {
        AttLoveMarkOpRtMode result = null;
        try
        {
            switch (operation)
            {
            // Add: clears any blacklist pair and inserts a flag 0 row without checking for an
            // existing one. It then clears the unread flag and sets marked to true.
            case 1:
                result = ChanceApplication.getAccountInfo().addMark(targetCid, sourceCid, atMode);
                if (result.isOperSuc())
                {
                    int atCID = atMode.getAtCID();
                    AttLoveMarkMode m = new AttLoveMarkMode();
                    m.setFlag(0);
                    m.setTargetCID(targetCid);
                    m.setInsertTime(System.currentTimeMillis());
                    m.setSelfCID(atCID);
                    BlacklistManager.removeBlacklistPair(activity, atCID, targetCid);
                    LoveMarkRepository.addLoveMark(activity, m);
                    PhotoLoadCallback.clearUnreadFlag(activity, ChanceApplication.getLoginId(), targetCid);
                    // A RemoteException from setMarked is ignored so that the result still reaches
                    // onPostExecute.
                    try {
                        ChanceApplication.getAccountInfo().setMarked(targetCid, true);
                    } catch (RemoteException ignored) {
                    }
                }
                break;

            case 3:
                // Cancel: clears the blacklist pair and records a flag 1 row for the pair.
                result = ChanceApplication.getAccountInfo().removeMark(targetCid, sourceCid, atMode);
                if (result.isOperSuc())
                {
                    int atCID = atMode.getAtCID();
                    BlacklistManager.removeBlacklistPair(activity, atCID, targetCid);
                    AttLoveMarkMode c = new AttLoveMarkMode();
                    c.setFlag(1);
                    c.setTargetCID(targetCid);
                    c.setInsertTime(System.currentTimeMillis());
                    c.setSelfCID(atCID);
                    if (operation == 3)
                    {
                        // If a row for the pair exists, it is replaced and reported with code 2.
                        // For example, an earlier flag 0 row is deleted, the flag 1 row is
                        // inserted, and then report(..., 2) runs. With no existing row, the flag 1
                        // row is only inserted.
                        Cursor existing = LoveMarkRepository.queryLoveMark(activity, atMode.getAtCID(), targetCid);
                        if (existing != null && existing.getCount() > 0)
                        {
                            LoveMarkRepository.deleteLoveMark(activity, atCID, targetCid);
                            LoveMarkRepository.addLoveMark(activity, c);
                            MarkStatsReporter.report(activity, atCID, targetCid, 2);
                        } else
                        {
                            LoveMarkRepository.addLoveMark(activity, c);
                        }
                        try {
                            PhotoLoadCallback.clearUnreadFlag(activity, ChanceApplication.getLoginId(), targetCid);
                            ChanceApplication.getAccountInfo().setMarked(targetCid, false);
                        } catch (RemoteException ignored) {
                        }
                        if (existing != null)
                            existing.close();
                    }
                }
                break;

            case 5:
                // Block: records a flag 2 row the same way as cancel and reports code 3 when a row
                // is replaced, but it leaves the blacklist pair untouched.
                result = ChanceApplication.getAccountInfo().blockMark(targetCid, sourceCid, atMode);
                if (result.isOperSuc())
                {
                    int atCID = atMode.getAtCID();
                    AttLoveMarkMode b = new AttLoveMarkMode();
                    b.setFlag(2);
                    b.setTargetCID(targetCid);
                    b.setInsertTime(System.currentTimeMillis());
                    b.setSelfCID(atCID);
                    Cursor existing = LoveMarkRepository.queryLoveMark(activity, atCID, targetCid);
                    if (existing != null && existing.getCount() > 0)
                    {
                        LoveMarkRepository.deleteLoveMark(activity, atCID, targetCid);
                        LoveMarkRepository.addLoveMark(activity, b);
                        MarkStatsReporter.report(activity, atCID, targetCid, 3);
                    } else
                    {
                        LoveMarkRepository.addLoveMark(activity, b);
                    }
                    try {
                        PhotoLoadCallback.clearUnreadFlag(activity, ChanceApplication.getLoginId(), targetCid);
                        // Both cancel and block set marked to false after the local write.
                        ChanceApplication.getAccountInfo().setMarked(targetCid, false);
                    } catch (RemoteException ignored) {
                    }
                    if (existing != null)
                        existing.close();
                }
                break;

            default:
                break;
            }
        }
        catch (Exception e)
        {
        }
        return result;
    }
}
