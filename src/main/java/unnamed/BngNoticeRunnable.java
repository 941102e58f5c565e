package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.ralnevio.platform.mode.BngMode;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.receive.NbsRecv;

import java.util.ArrayList;

/**
 * For a neighbor just met, adds their cid to the logged-in user's newest matching bng record and
 * submits it, unless the cid is already listed.
 */
public final class BngNoticeRunnable implements Runnable {
    private Context context;
    private NeighborInfo info;
    private NbsRecv recv;

    public BngNoticeRunnable(NbsRecv nbsRecv, NeighborInfo neighborInfo, Context context2) {
        this.recv = nbsRecv;
        this.info = neighborInfo;
        this.context = context2;
    }

    @Override
    public final void run() {
        int loginId = ChanceApplication.getLoginId();
        int c_Brief_CID = this.info.getC_Brief_CID();
        Context context2 = this.context;
        ArrayList arrayList = new ArrayList();
        // Selects rows owned by the login user with field7 "1" and field14 2578. They are ordered
        // by field4 descending, so the first collected entry is the newest.
        Cursor query = context2.getContentResolver().query(DiaryCommentUris.uri28, null, "field1= ? and field7= ? and field14= ?", new String[]{Integer.toString(loginId), "1", Integer.toString(2578)}, "field4 desc ");
        if (query == null) {
            return;
        }
        query.getCount();
        if (query != null && query.getCount() > 0) {
            query.moveToFirst();
            while (true) {
                PrivacySetting privacySetting = new PrivacySetting();
                BngMode bngMode2 = new BngMode();
                int i2 = query.getInt(query.getColumnIndex("field13"));
                int i3 = query.getInt(query.getColumnIndex("field2"));
                bngMode2.setBng_CID(i2);
                bngMode2.setBng_ID(i3);
                bngMode2.setBng_Name(query.getString(query.getColumnIndex("field12")));
                bngMode2.setBng_cnt(query.getString(query.getColumnIndex("field3")));
                bngMode2.setBng_pic(query.getString(query.getColumnIndex("field9")));
                bngMode2.setBng_sTime(query.getLong(query.getColumnIndex("field4")));
                bngMode2.setBng_eTime(query.getLong(query.getColumnIndex("field5")));
                bngMode2.setBng_dTime(query.getLong(query.getColumnIndex("field15")));
                bngMode2.setBng_actv(query.getInt(query.getColumnIndex("field7")));
                bngMode2.setBng_hpNum(query.getInt(query.getColumnIndex("field11")));
                bngMode2.setBng_cmtNum(query.getInt(query.getColumnIndex("field10")));
                privacySetting.mode = bngMode2;
                arrayList.add(privacySetting);
                query.moveToNext();
                if (!query.moveToNext()) {
                    break;
                }
            }
        }
        query.close();
        if (arrayList.size() != 0) {
            PrivacySetting privacySetting2 = (PrivacySetting) arrayList.get(0);
            BngMode bngMode3 = privacySetting2.mode;
            String str2 = privacySetting2.value;
            // Records whose end time is before now are left untouched.
            if (bngMode3.getBng_eTime() >= System.currentTimeMillis()) {
                ArrayList arrayList2 = new ArrayList();
                // The cid list is text joined by "&". For example, "&12" with cid 34 becomes
                // "&12&34".
                if (!NbsRecv.hasId(str2, c_Brief_CID)) {
                    arrayList2.add(String.valueOf(c_Brief_CID));
                    try {
                        // A failed submit is ignored but the local list is still extended, so this
                        // cid is not submitted again for this record.
                        ChanceApplication.getAccountInfo().submitBng(bngMode3, arrayList2);
                    } catch (Exception e) {
                    }
                    privacySetting2.value = str2 + "&" + c_Brief_CID;
                    // Persists the extended list for this login user and bng ID.
                    BngListUpdateCallback.updateBngText(this.context, loginId, bngMode3.getBng_ID(), privacySetting2.value);
                }
            }
        }
    }
}
