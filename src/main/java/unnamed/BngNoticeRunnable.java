/*
 * Looks up the current user's newest matching record in uri28 and, if that record has not yet
 * ended, adds the given neighbor's CID to it. It reads rows into PrivacySetting pairs, each a
 * parsed BngMode plus its raw field6 CID string, and keeps the list in query order. Only the first
 * pair is used. When the neighbor is not already listed, it submits the record with that one CID
 * through the account info, then saves the extended CID string through BngListUpdateCallback.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.receive.NbsRecv;

import java.util.ArrayList;

public final class BngNoticeRunnable implements Runnable {
    private Context context;
    private NeighborInfo info;
    private NbsRecv recv;

    public BngNoticeRunnable(NbsRecv nbsRecv, NeighborInfo neighborInfo, Context appContext) {
        this.recv = nbsRecv;
        this.info = neighborInfo;
        this.context = appContext;
    }

    @Override
    public final void run() {
        int loginId = ChanceApplication.getLoginId();
        int neighborCid = this.info.getC_Brief_CID();
        ArrayList records = new ArrayList();
        // Rows must belong to the login user, with field7 equal to 1 and field14 equal to 2578.
        // "field4 desc" sorts by the column read into Bng_sTime, so the first row has the latest
        // start time.
        Cursor query = this.context.getContentResolver().query(DiaryCommentUris.uri28, null, "field1= ? and field7= ? and field14= ?", new String[]{Integer.toString(loginId), "1", Integer.toString(2578)}, "field4 desc ");
        // A null cursor ends the task with nothing to submit and nothing to close.
        if (query == null) {
            return;
        }
        query.getCount();
        if (query != null && query.getCount() > 0) {
            query.moveToFirst();
            while (true) {
                // Each pair keeps the parsed record next to its raw field6 string, which holds the
                // CIDs already joined with "&".
                PrivacySetting privacySetting = new PrivacySetting();
                BngMode bng = new BngMode();
                int bngCid = query.getInt(query.getColumnIndex("field13"));
                int bngId = query.getInt(query.getColumnIndex("field2"));
                bng.setBng_CID(bngCid);
                bng.setBng_ID(bngId);
                bng.setBng_Name(query.getString(query.getColumnIndex("field12")));
                bng.setBng_cnt(query.getString(query.getColumnIndex("field3")));
                bng.setBng_pic(query.getString(query.getColumnIndex("field9")));
                bng.setBng_sTime(query.getLong(query.getColumnIndex("field4")));
                bng.setBng_eTime(query.getLong(query.getColumnIndex("field5")));
                bng.setBng_dTime(query.getLong(query.getColumnIndex("field15")));
                bng.setBng_actv(query.getInt(query.getColumnIndex("field7")));
                bng.setBng_hpNum(query.getInt(query.getColumnIndex("field11")));
                bng.setBng_cmtNum(query.getInt(query.getColumnIndex("field10")));
                privacySetting.mode = bng;
                privacySetting.value = query.getString(query.getColumnIndex("field6"));
                records.add(privacySetting);
                query.moveToNext();
                if (!query.moveToNext()) {
                    break;
                }
            }
        }
        query.close();
        // An empty result does nothing. Otherwise only records.get(0), the latest-starting row, is
        // considered.
        if (records.size() != 0) {
            PrivacySetting newest = (PrivacySetting) records.get(0);
            BngMode newestBng = newest.mode;
            String cids = newest.value;
            // An end time already in the past stops the task. For example, eTime 1000 against a
            // current time of 2000 adds no neighbor.
            if (newestBng.getBng_eTime() >= System.currentTimeMillis()) {
                ArrayList newCids = new ArrayList();
                // hasId keeps the same neighbor from being added twice. A CID already in the
                // string leaves both the server and local data unchanged.
                if (!NbsRecv.hasId(cids, neighborCid)) {
                    newCids.add(String.valueOf(neighborCid));
                    try {
                        ChanceApplication.getAccountInfo().submitBng(newestBng, newCids);
                    } catch (Exception e) {
                    }
                    // Example: cids "12&34" and neighbor 56 give "12&34&56". updateBngText then
                    // writes this back for the login user and record ID.
                    newest.value = cids + "&" + neighborCid;
                    BngListUpdateCallback.updateBngText(this.context, loginId, newestBng.getBng_ID(), newest.value);
                }
            }
        }
    }
}
